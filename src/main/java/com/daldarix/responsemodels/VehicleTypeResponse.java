/*
 * Gson fills this from the vehicle-type list: an error flag plus entries of numeric id and name,
 * read back through getters.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Vehicle types; type 3 runs on a fixed route.
 */
public class VehicleTypeResponse {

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
         * The key is lowercase id, unlike the capitalised keys of the other replies; the boxed
         * Integer is null if the key is missing.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("Vehicle_Name")
        @Expose
        private String vehicleName;

        public Integer getId() {
            return id;
        }

        public String getVehicleName() {
            return vehicleName;
        }
    }
}
