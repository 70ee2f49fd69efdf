/*
 * Single-method callback that receives one menu FoodItem to remove.
 */
package com.daldarix.interfaces;

import com.daldarix.responsemodels.AllFoodCategoryAndFood;

public interface CartRemoveInterface {

    void removeItemIntoCart(AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem);
}
