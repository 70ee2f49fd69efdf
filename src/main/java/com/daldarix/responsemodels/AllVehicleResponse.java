package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Vehicle companies.
 */
public class AllVehicleResponse {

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

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("Vehicle_Company_Name")
        @Expose
        private String vehicleCompanyName;

        public Integer getId() {
            return id;
        }

        public String getVehicleCompanyName() {
            return vehicleCompanyName;
        }
    }
}
