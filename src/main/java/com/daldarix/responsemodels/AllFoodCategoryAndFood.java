/*
 * Gson model for a hotel's menu reply: an error flag plus a list of HotelMenu groups, each naming
 * a meal category and holding its FoodItem entries. @SerializedName ties each field to its JSON
 * key, so Java field names can change without affecting parsing. @Expose only has an effect when
 * the Gson instance is built to exclude unannotated fields.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllFoodCategoryAndFood
{
    /**
     * Boolean wrapper: it is null when the key is missing, so unboxing it directly, as in if
     * (getError()), throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Stays null, not empty, when Hotel_Menu is absent or JSON null, so check it before iterating.
     */
    @SerializedName("Hotel_Menu")
    @Expose
    private List<HotelMenu> hotelMenu = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<HotelMenu> getHotelMenu() {
        return hotelMenu;
    }

    public void setHotelMenu(List<HotelMenu> hotelMenu) {
        this.hotelMenu = hotelMenu;
    }

    public class HotelMenu {

        @SerializedName("Meal_Cat")
        @Expose
        private String mealCat;
        @SerializedName("Food_Item")
        @Expose
        private List<FoodItem> foodItem = null;

        public String getMealCat() {
            return mealCat;
        }

        public void setMealCat(String mealCat) {
            this.mealCat = mealCat;
        }

        public List<FoodItem> getFoodItem() {
            return foodItem;
        }

        public void setFoodItem(List<FoodItem> foodItem) {
            this.foodItem = foodItem;
        }

        /**
         * This is the item type that CartInterface and CartRemoveInterface hand to their
         * implementers.
         */
        public class FoodItem {

            @SerializedName("Food_Image")
            @Expose
            private String foodImage;
            @SerializedName("item_id")
            @Expose
            private Integer itemId;
            @SerializedName("item")
            @Expose
            private String item;
            /**
             * Price and discount are Integer. A missing key or JSON null gives null, and a
             * fractional number such as 12.5 fails to parse into Integer.
             */
            @SerializedName("Food_Price")
            @Expose
            private Integer foodPrice;
            @SerializedName("Food_Discount")
            @Expose
            private Integer foodDiscount;

            public Integer getItemId() {
                return itemId;
            }

            public void setItemId(Integer itemId) {
                this.itemId = itemId;
            }

            public String getFoodImage() {
                return foodImage;
            }

            public void setFoodImage(String foodImage) {
                this.foodImage = foodImage;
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

        }
    }
}
