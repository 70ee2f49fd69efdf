/*
 * Single-method callback that receives one menu FoodItem to add.
 */
package com.daldarix.interfaces;

import com.daldarix.responsemodels.AllFoodCategoryAndFood;

public interface CartInterface {

    void addItemIntoCart(AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem);
}
