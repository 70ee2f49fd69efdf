package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Here data is the server's message, shown to the user.
 */
public class DriverThaliRedeemResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("data")
    @Expose
    private String data;

    public Boolean getError() {
        return error;
    }

    public String getData() {
        return data;
    }
}
