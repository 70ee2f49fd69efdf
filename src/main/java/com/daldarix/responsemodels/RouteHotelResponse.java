/*
 * Gson maps the route's hotel list into an error flag and data entries, one per hotel. Each entry
 * has the hotel's id, name, image name, opening hours text, rating and coordinates.
 * GetHotelListByRoute inherits all of it, so a key change here changes both replies.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Hotels on a route, with what the hotel list shows of each.
 */
public class RouteHotelResponse {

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
        @SerializedName("Hotel_Image")
        @Expose
        private String hotelImage;
        /**
         * One string for the whole span; the sign-up test shows the server storing it in the form
         * 9:00 AM To 11:30 PM.
         */
        @SerializedName("Hotel_Operating_Hours")
        @Expose
        private String hotelOperatingHours;
        /**
         * Double, so a half-star rating such as 4.5 comes through intact, and latitude and
         * longitude keep their decimals too.
         */
        @SerializedName("Dwf_Hotel_Rating")
        @Expose
        private Double dwfHotelRating;
        @SerializedName("Hotel_Lat")
        @Expose
        private Double hotelLat;
        @SerializedName("Hotel_Long")
        @Expose
        private Double hotelLong;

        public Integer getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getHotelImage() {
            return hotelImage;
        }

        public String getHotelOperatingHours() {
            return hotelOperatingHours;
        }

        public Double getDwfHotelRating() {
            return dwfHotelRating;
        }

        public Double getHotelLat() {
            return hotelLat;
        }

        public Double getHotelLong() {
            return hotelLong;
        }
    }
}
