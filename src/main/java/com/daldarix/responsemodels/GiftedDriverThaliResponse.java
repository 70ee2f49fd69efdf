/*
 * Gson model for a list of driver thali records: each Datum holds ids, a voucher code, a price, an
 * order id, a payment date and a hotel name. The response and Datum implement Serializable with
 * fixed serialVersionUID values. Because Datum is a non-static inner class, its serialized form
 * also carries the enclosing response.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftedDriverThaliResponse implements Serializable
{
    private static final long serialVersionUID = -3533259361471090862L;
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null, not an empty list, when data is missing or JSON null.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public class Datum implements Serializable
{
    private static final long serialVersionUID = 7061631554215006431L;
    @SerializedName("driver_thali_id")
    @Expose
    private Integer driverThaliId;
    @SerializedName("driver_thali_voucher_code")
    @Expose
    private String driverThaliVoucherCode;
    /**
     * The price is a String, so sums or comparisons need a parse first, and that parse throws
     * NumberFormatException on text that is not a number.
     */
    @SerializedName("driver_thali_item_price")
    @Expose
    private String driverThaliItemPrice;
    @SerializedName("driver_thali_driver_id")
    @Expose
    private Integer driverThaliDriverId;
    /**
     * The order id is a String while the thali and driver ids are Integer, so compare each id
     * using the type its own field has.
     */
    @SerializedName("driver_thali_order_id")
    @Expose
    private String driverThaliOrderId;
    /**
     * The payment date is kept as the raw string sent; no format is parsed or checked here.
     */
    @SerializedName("driver_thali_payment_date")
    @Expose
    private String driverThaliPaymentDate;
    @SerializedName("Hotel_Name")
    @Expose
    private String hotelName;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public Integer getDriverThaliId() {
        return driverThaliId;
    }

    public void setDriverThaliId(Integer driverThaliId) {
        this.driverThaliId = driverThaliId;
    }

    public String getDriverThaliVoucherCode() {
        return driverThaliVoucherCode;
    }

    public void setDriverThaliVoucherCode(String driverThaliVoucherCode) {
        this.driverThaliVoucherCode = driverThaliVoucherCode;
    }

    public String getDriverThaliItemPrice() {
        return driverThaliItemPrice;
    }

    public void setDriverThaliItemPrice(String driverThaliItemPrice) {
        this.driverThaliItemPrice = driverThaliItemPrice;
    }

    public Integer getDriverThaliDriverId() {
        return driverThaliDriverId;
    }

    public void setDriverThaliDriverId(Integer driverThaliDriverId) {
        this.driverThaliDriverId = driverThaliDriverId;
    }

    public String getDriverThaliOrderId() {
        return driverThaliOrderId;
    }

    public void setDriverThaliOrderId(String driverThaliOrderId) {
        this.driverThaliOrderId = driverThaliOrderId;
    }

    public String getDriverThaliPaymentDate() {
        return driverThaliPaymentDate;
    }

    public void setDriverThaliPaymentDate(String driverThaliPaymentDate) {
        this.driverThaliPaymentDate = driverThaliPaymentDate;
    }

}}
