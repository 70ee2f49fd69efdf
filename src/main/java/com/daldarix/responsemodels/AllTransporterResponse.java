package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllTransporterResponse {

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

        @SerializedName("Trans_Id")
        @Expose
        private Integer transId;
        @SerializedName("Trans_Name")
        @Expose
        private String transName;

        public Integer getTransId() {
            return transId;
        }

        public String getTransName() {
            return transName;
        }
    }
}
