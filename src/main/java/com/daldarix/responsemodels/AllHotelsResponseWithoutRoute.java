package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllHotelsResponseWithoutRoute {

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

        @SerializedName("Hotel_Id")
        @Expose
        private Integer hotelId;
        @SerializedName("Hotel_Name")
        @Expose
        private String hotelName;

        public Integer getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }
    }
}
