/*
 * Declares the cart operations on FoodCart rows: insert, delete and update of a single entity,
 * plus queries that delete all rows, fetch one item, or list all rows for a hotel id.
 */
package com.daldarix.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DaoAccess {
    @Insert
    void insertFoodCart(FoodCart foodCart);
    @Delete
    void deleteFoodCart(FoodCart foodCart);
    @Update
    void updateFoodCart(FoodCart foodCart);
    @Query("DELETE  FROM FoodCart WHERE hotelId =:hotelId")
    void deleteRecordHotelWise(String hotelId);
    /**
     * Returns null when no row matches; when several rows share the hotel and item ids, only the
     * first row read is returned.
     */
    @Query("SELECT * FROM FoodCart WHERE hotelId =:hotelId and itemId=:itemId")
    FoodCart checkRecordExistOrNot(String hotelId , Integer itemId);
    @Query("SELECT * FROM FoodCart WHERE hotelId =:hotelId")
    List<FoodCart> getAllRecordHotelWise(String hotelId);
}
