package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as a picked location goes back to the route screen as an intent extra.
 */
public class AllRouteResponse implements Serializable {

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

    public static class Datum implements Serializable {

        @SerializedName("Hotel_Vehicle_Startloc")
        @Expose
        private String hotelVehicleStartloc;

        public String getHotelVehicleStartloc() {
            return hotelVehicleStartloc;
        }
    }
}
