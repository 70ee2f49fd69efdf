/*
 * Gives the app one shared entry point to the cart database. getInstance builds a single
 * FoodRepository, which opens the "food_db" database with main-thread queries allowed. Each method
 * forwards to the DAO returned by daoAccess. Later getInstance calls return the first instance and
 * do not use their context.
 */
package com.daldarix.db;

import android.content.Context;

import androidx.room.Room;

import java.util.List;

public class FoodRepository {
    private FoodCartDatabase foodCartDatabase;
    private static FoodRepository foodRepository;

    //以单例方式创建数据库
    private FoodRepository(Context context) {
        foodCartDatabase = Room.databaseBuilder(context,
                FoodCartDatabase.class, "food_db").allowMainThreadQueries().build();
    }

    /**
     * synchronized, so two first calls cannot each build a repository and open the database twice.
     */
    public static synchronized FoodRepository getInstance(Context context) {
        if (foodRepository == null) {
            foodRepository = new FoodRepository(context);
        }
        return foodRepository;
    }

    //插入新数据
    public void insertFoodCartRecord(FoodCart foodCart) {
        // Each call asks daoAccess again; it returns the same DAO instance every time.
        foodCartDatabase.daoAccess().insertFoodCart(foodCart);
    }
    //删除数据
    public void deleteFoodCartRecord(FoodCart foodCart) {
        foodCartDatabase.daoAccess().deleteFoodCart(foodCart);
    }
    //更新数据
    public void updateFoodCartRecord(FoodCart foodCart) {
        foodCartDatabase.daoAccess().updateFoodCart(foodCart);
    }
    //检查商铺的某种食物是否存在
    public FoodCart checkFoodRecordExistOrNot(String hotelId,Integer itemId) {
        return foodCartDatabase.daoAccess().checkRecordExistOrNot(hotelId,itemId);
    }
    //获取商铺所有食物
    public List<FoodCart> getAllRecordHotelWise(String hotelId) {
        return foodCartDatabase.daoAccess().getAllRecordHotelWise(hotelId);
    }
    //删除商铺所有食物
    public void deleteRecordHotelWise(String hotelId) {
        foodCartDatabase.daoAccess().deleteRecordHotelWise(hotelId);
    }
}
