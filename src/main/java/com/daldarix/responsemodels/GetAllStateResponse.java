/*
 * Gson maps a JSON reply of states onto this class: an error flag plus a list of entries. Each
 * entry is a numeric state code paired with its name, read back through getters only.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllStateResponse {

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

        @SerializedName("State_Code")
        @Expose
        private Integer stateCode;
        @SerializedName("State_Name")
        @Expose
        private String stateName;

        public Integer getStateCode() {
            return stateCode;
        }

        public String getStateName() {
            return stateName;
        }
    }
}
