package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllHotelsResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Boolean getError() {
        return error;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        @SerializedName("Hotel_Name")
        @Expose
        private String hotelName;
        @SerializedName("Hotel_User_Code")
        @Expose
        private Integer hotelUserCode;

        public String getHotelName() {
            return hotelName;
        }

        public Integer getHotelUserCode() {
            return hotelUserCode;
        }
    }
}
