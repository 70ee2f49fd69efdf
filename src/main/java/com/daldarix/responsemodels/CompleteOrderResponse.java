/*
 * Gson model for finished orders: an error flag and a list of HotelUser records, each giving a
 * customer's name and mobile, the ordered FoodItem lines, a Food_Auto_ID number, two ratings and a
 * completion time. Every level implements Serializable but declares no serialVersionUID, so the
 * JVM derives one from each class's members. Adding, removing or retyping a member changes that
 * value, and bytes serialized under the old shape then fail to deserialize.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompleteOrderResponse implements Serializable{

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null when Hotel_User is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("Hotel_User")
    @Expose
    private List<HotelUser> hotelUser = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<HotelUser> getHotelUser() {
        return hotelUser;
    }

    public void setHotelUser(List<HotelUser> hotelUser) {
        this.hotelUser = hotelUser;
    }

    /**
     * Non-static inner class: serializing a HotelUser also writes the response that encloses it,
     * and a FoodItem in turn writes its HotelUser.
     */
    public class HotelUser implements Serializable{

        @SerializedName("User_Name")
        @Expose
        private String userName;
        @SerializedName("User_Mobile")
        @Expose
        private String userMobile;
        @SerializedName("Food_Item")
        @Expose
        private List<FoodItem> foodItem = null;
        @SerializedName("Food_Auto_ID")
        @Expose
        private Integer foodAutoID;
        /**
         * Both ratings are Integer and null when not sent, so unbox them only after a null check.
         */
        @SerializedName("Hotel_Rating")
        @Expose
        private Integer hotelRating;
        @SerializedName("Washroom_Rating")
        @Expose
        private Integer washroomRating;

        @SerializedName("Complete_datetime")
        @Expose
        private String CompleteDateTime;

        public String getCompleteDateTime() {
            return CompleteDateTime;
        }

        public void setCompleteDateTime(String completeDateTime) {
            CompleteDateTime = completeDateTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public Integer getFoodAutoID() {
            return foodAutoID;
        }

        public void setFoodAutoID(Integer foodAutoID) {
            this.foodAutoID = foodAutoID;
        }

        public Integer getHotelRating() {
            return hotelRating;
        }

        public void setHotelRating(Integer hotelRating) {
            this.hotelRating = hotelRating;
        }

        public Integer getWashroomRating() {
            return washroomRating;
        }

        public void setWashroomRating(Integer washroomRating) {
            this.washroomRating = washroomRating;
        }

        public List<FoodItem> getFoodItem() {
            return foodItem;
        }

        public void setFoodItem(List<FoodItem> foodItem) {
            this.foodItem = foodItem;
        }

        /**
         * Unlike the menu FoodItem in AllFoodCategoryAndFood, this one also carries an amount and
         * a quantity, and the two classes are not interchangeable.
         */
        public class FoodItem implements Serializable {

            @SerializedName("Food_Image")
            @Expose
            private String foodImage;
            @SerializedName("item_id")
            @Expose
            private Integer itemId;
            @SerializedName("item")
            @Expose
            private String item;
            @SerializedName("Food_Price")
            @Expose
            private Integer foodPrice;
            @SerializedName("Food_Discount")
            @Expose
            private Integer foodDiscount;
            /**
             * Amt is numeric but Qty arrives as a String, so arithmetic on quantity needs an
             * explicit parse, and Integer.parseInt throws NumberFormatException on text that is
             * not a number.
             */
            @SerializedName("Amt")
            @Expose
            private Integer amt;
            @SerializedName("Qty")
            @Expose
            private String qty;

            public Integer getAmt() {
                return amt;
            }

            public void setAmt(Integer amt) {
                this.amt = amt;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public Integer getItemId() {
                return itemId;
            }

            public void setItemId(Integer itemId) {
                this.itemId = itemId;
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

        }
    }
}
