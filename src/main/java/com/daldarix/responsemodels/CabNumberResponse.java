/*
 * Gson model for a list of drivers, each with an id, a user code and a vehicle number string. Both
 * the response and its Datum rows implement Serializable with fixed serialVersionUID values, so
 * their serialized form keeps matching across recompiles as long as the fields stay compatible.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CabNumberResponse implements Serializable
{
    private static final long serialVersionUID = -5980699535691236175L;
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null rather than an empty list when data is missing.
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

    /**
     * Datum is a non-static inner class, so Java serialization of a row also writes the enclosing
     * CabNumberResponse it refers to, if any.
     */
    public class Datum implements Serializable{
        private static final long serialVersionUID = -4068612750764419056L;

        @SerializedName("Driver_Id")
        @Expose
        private Integer driverId;
        @SerializedName("Driver_Usercode")
        @Expose
        private Integer driverUsercode;
        @SerializedName("Driver_Vehicle_No")
        @Expose
        private String driverVehicleNo;

        public String getDriverVehicleNo() {
            return driverVehicleNo;
        }

        public void setDriverVehicleNo(String driverVehicleNo) {
            this.driverVehicleNo = driverVehicleNo;
        }

        public Integer getDriverId() {
            return driverId;
        }

        public void setDriverId(Integer driverId) {
            this.driverId = driverId;
        }

        public Integer getDriverUsercode() {
            return driverUsercode;
        }

        public void setDriverUsercode(Integer driverUsercode) {
            this.driverUsercode = driverUsercode;
        }

    }

}
