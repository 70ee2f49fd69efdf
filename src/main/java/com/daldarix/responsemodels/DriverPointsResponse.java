package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every status entry is one credit or debit of points, as a number in a string; the total is
 * their sum.
 */
public class DriverPointsResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("status")
    @Expose
    private List<Status> status = null;

    public Boolean getError() {
        return error;
    }

    public List<Status> getStatus() {
        return status;
    }

    public static class Status {

        @SerializedName("Driver_Points")
        @Expose
        private String driverPoints;

        public String getDriverPoints() {
            return driverPoints;
        }
    }
}
