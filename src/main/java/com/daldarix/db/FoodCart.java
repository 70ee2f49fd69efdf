package com.daldarix.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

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
