/*
 * Gson reads the list of travelling options into this class: an error flag and entries, each
 * pairing a numeric vehicle id with its name.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravellingOptionResponse {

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

        /**
         * Keyed Vehicle_Id here, whereas VehicleTypeResponse reads its numeric id from a lowercase
         * id key.
         */
        @SerializedName("Vehicle_Id")
        @Expose
        private Integer vehicleId;
        @SerializedName("Vehicle_Name")
        @Expose
        private String vehicleName;

        public Integer getVehicleId() {
            return vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }
    }
}
