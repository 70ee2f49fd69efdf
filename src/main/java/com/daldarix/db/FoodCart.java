package com.daldarix.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.daldarix.responsemodels.AllFoodCategoryAndFood;

/**
 * One food item of one hotel in the cart. The fields are in the column order that DaoAccess_Impl
 * and FoodCartDatabase_Impl use.
 */
@Entity
public class FoodCart {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String hotelId;
    private String item;
    private Integer foodPrice;
    private Integer foodDiscount;
    private String foodImage;
    private Integer itemId;
    private Integer quantity;

    /** The hotel's cart row for a food item of its menu: its name, id, discount, image and price. */
    public static FoodCart of(String hotelId, AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem, int quantity) {
        FoodCart foodCart = new FoodCart();
        foodCart.setItem(foodItem.getItem());
        foodCart.setItemId(foodItem.getItemId());
        foodCart.setHotelId(hotelId);
        foodCart.setFoodDiscount(foodItem.getFoodDiscount());
        foodCart.setFoodImage(foodItem.getFoodImage());
        foodCart.setFoodPrice(foodItem.getFoodPrice());
        foodCart.setQuantity(quantity);
        return foodCart;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public Integer getFoodPrice() {
        return foodPrice;
    }

    public void setFoodPrice(Integer foodPrice) {
        this.foodPrice = foodPrice;
    }

    public Integer getFoodDiscount() {
        return foodDiscount;
    }

    public void setFoodDiscount(Integer foodDiscount) {
        this.foodDiscount = foodDiscount;
    }

    public String getFoodImage() {
        return foodImage;
    }

    public void setFoodImage(String foodImage) {
        this.foodImage = foodImage;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
