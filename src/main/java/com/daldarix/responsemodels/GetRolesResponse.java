/*
 * Gson reads the list of user roles into this class: an error flag and data entries, each a role
 * code and name, keyed by UserRoll_Code and UserRoll_Name.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRolesResponse {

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
         * Gson matches the annotation's key exactly, so renaming the field is harmless, but
         * changing the annotated string stops the value being read.
         */
        @SerializedName("UserRoll_Code")
        @Expose
        private Integer userRollCode;
        @SerializedName("UserRoll_Name")
        @Expose
        private String userRollName;

        public Integer getUserRollCode() {
            return userRollCode;
        }

        public String getUserRollName() {
            return userRollName;
        }
    }
}
