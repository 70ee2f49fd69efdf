/*
 * Holds a parsed order-history reply for Gson: an error flag and a list of OrderHistory entries,
 * each pairing one OrderDetails object with the list of FoodItem lines in that order. All four
 * classes implement Serializable with fixed serialVersionUID values, so a whole parsed reply can
 * be passed on through Java serialization. Lists and nested objects are null when their keys are
 * absent, so callers must check at each level before walking down.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderHistoryResponse implements Serializable{

    /**
     * Fixed so that data serialized before a field change still loads; changing the number makes
     * earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6874095681956942941L;
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * The list sits under "Order_History", not under the "status" key the other reply models use,
     * so code reading those replies cannot read this one the same way.
     */
    @SerializedName("Order_History")
    @Expose
    private List<OrderHistory> orderHistory = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<OrderHistory> getOrderHistory() {
        return orderHistory;
    }

    public void setOrderHistory(List<OrderHistory> orderHistory) {
        this.orderHistory = orderHistory;
    }

    /**
     * Inner, not static, so serializing an OrderHistory also writes its hidden reference to the
     * enclosing OrderHistoryResponse, which must therefore stay Serializable. FoodItem and OrderDetails
     * likewise carry an OrderHistory.
     */
    public class OrderHistory implements Serializable{

        private static final long serialVersionUID = -5250524616071096318L;

        // order details arrive under the JSON key "0"
        @SerializedName("0")
        @Expose
        private OrderDetails orderDetails;

        /**
         * Null when "Food_Item" is missing; an order arrives with an empty list only if the server
         * sends an empty array.
         */
        @SerializedName("Food_Item")
        @Expose
        private List<FoodItem> foodItem = null;

        // Gson binds through the annotation, so the field and accessor names do not change parsing.
        public OrderDetails getOrderDetails() {
            return orderDetails;
        }

        public void setOrderDetails(OrderDetails orderDetails) {
            this.orderDetails = orderDetails;
        }

        public List<FoodItem> getFoodItem() {
            return foodItem;
        }

        public void setFoodItem(List<FoodItem> foodItem) {
            this.foodItem = foodItem;
        }

        /**
         * Outside Gson, an instance can only be made through an existing OrderHistory, as in
         * history.new FoodItem().
         */
        public class FoodItem implements Serializable{

            private static final long serialVersionUID = 2015954667433099164L;
            @SerializedName("Food_Name")
            @Expose
            private String foodName;
            /**
             * Quantity and price are Strings, so a line total needs parsing, e.g. "2" and "45.50"
             * give 2 × 45.50 = 91.00, and non-numeric text throws NumberFormatException.
             */
            @SerializedName("Food_Quantity")
            @Expose
            private String foodQuantity;
            @SerializedName("Food_Price")
            @Expose
            private String foodPrice;

            public String getFoodName() {
                return foodName;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public String getFoodQuantity() {
                return foodQuantity;
            }

            public void setFoodQuantity(String foodQuantity) {
                this.foodQuantity = foodQuantity;
            }

            public String getFoodPrice() {
                return foodPrice;
            }

            public void setFoodPrice(String foodPrice) {
                this.foodPrice = foodPrice;
            }

        }

        public class OrderDetails implements Serializable{

            private static final long serialVersionUID = 8083516784022037069L;
            @SerializedName("Hotel_Name")
            @Expose
            private String hotelName;
            /**
             * The order id is text, so compare it with equals rather than ==.
             */
            @SerializedName("Order_Id")
            @Expose
            private String orderId;
            /**
             * Ratings and hotel code are boxed Integers, so an order without a rating comes back
             * with null here; check before unboxing.
             */
            @SerializedName("Hotel_Rating")
            @Expose
            private Integer hotelRating;
            @SerializedName("Washroom_Rating")
            @Expose
            private Integer washroomRating;
            @SerializedName("Hotel_Code")
            @Expose
            private Integer hotelCode;
            /**
             * The payment date is raw text; any date handling must parse it with a format matching
             * what the server sends.
             */
            @SerializedName("Payment_Date")
            @Expose
            private String paymentDate;

            public String getHotelName() {
                return hotelName;
            }

            public void setHotelName(String hotelName) {
                this.hotelName = hotelName;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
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

            public Integer getHotelCode() {
                return hotelCode;
            }

            public void setHotelCode(Integer hotelCode) {
                this.hotelCode = hotelCode;
            }

            public String getPaymentDate() {
                return paymentDate;
            }

            public void setPaymentDate(String paymentDate) {
                this.paymentDate = paymentDate;
            }

        }
    }
}
