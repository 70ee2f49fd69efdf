/*
 * Holds a food category's title and an Integer icon value, set by the constructor and changed
 * through plain getters and setters.
 */
package com.daldarix.beans;

public class FoodCategoryBean {

    private String foodCategoryTitle;
    /**
     * A boxed Integer rather than int, so it may be null when no icon is supplied.
     */
    private Integer foodCategoryIcon;

    public FoodCategoryBean(String foodCategoryTitle, Integer foodCategoryIcon) {
        this.foodCategoryTitle = foodCategoryTitle;
        this.foodCategoryIcon = foodCategoryIcon;
    }

    public String getFoodCategoryTitle() {
        return foodCategoryTitle;
    }

    public void setFoodCategoryTitle(String foodCategoryTitle) {
        this.foodCategoryTitle = foodCategoryTitle;
    }

    public Integer getFoodCategoryIcon() {
        return foodCategoryIcon;
    }

    public void setFoodCategoryIcon(Integer foodCategoryIcon) {
        this.foodCategoryIcon = foodCategoryIcon;
    }
}
