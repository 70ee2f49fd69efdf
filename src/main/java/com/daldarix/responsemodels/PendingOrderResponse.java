/*
 * Gson reads the pending-order reply into nested levels. The top holds the error flag and a
 * Hotel_User list, and each entry is one customer's order: name, mobile, order id, the
 * Pending_datetime stamp and its Food_Item list. Each food item has image, name, quantity, unit
 * price and amount.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as an order goes to its details screen as an intent extra.
 */
public class PendingOrderResponse implements Serializable {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("Hotel_User")
    @Expose
    private List<HotelUser> hotelUser = null;

    public Boolean getError() {
        return error;
    }

    public List<HotelUser> getHotelUser() {
        return hotelUser;
    }

    /**
     * The nested classes must also implement Serializable, since writing the outer object
     * serializes every entry it reaches; leaving one out makes the write throw
     * NotSerializableException.
     */
    public static class HotelUser implements Serializable {

        @SerializedName("User_Name")
        @Expose
        private String userName;
        @SerializedName("User_Mobile")
        @Expose
        private String userMobile;
        @SerializedName("Food_Auto_ID")
        @Expose
        private Integer foodAutoID;
        /**
         * The time stamp stays the server's string; no parsing happens in this class.
         */
        @SerializedName("Pending_datetime")
        @Expose
        private String pendingDatetime;
        @SerializedName("Food_Item")
        @Expose
        private List<FoodItem> foodItem = null;

        public String getUserName() {
            return userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public Integer getFoodAutoID() {
            return foodAutoID;
        }

        public String getPendingDateTime() {
            return pendingDatetime;
        }

        public List<FoodItem> getFoodItem() {
            return foodItem;
        }

        public static class FoodItem implements Serializable {

            @SerializedName("Food_Image")
            @Expose
            private String foodImage;
            @SerializedName("item")
            @Expose
            private String item;
            /**
             * Qty is a String, so Gson accepts a bare or quoted number for it. Food_Price and Amt
             * are Integer and reject a fractional value, which aborts the parse with
             * JsonSyntaxException.
             */
            @SerializedName("Qty")
            @Expose
            private String qty;
            @SerializedName("Food_Price")
            @Expose
            private Integer foodPrice;
            @SerializedName("Amt")
            @Expose
            private Integer amt;

            public String getFoodImage() {
                return foodImage;
            }

            public String getItem() {
                return item;
            }

            public String getQty() {
                return qty;
            }

            public Integer getFoodPrice() {
                return foodPrice;
            }

            public Integer getAmt() {
                return amt;
            }
        }
    }
}
