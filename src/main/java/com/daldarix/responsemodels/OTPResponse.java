package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to SEND_OTP_LOGIN: the mobile that the OTP went to, a string, as it travels on as an intent
 * extra. The OTP itself stays on the server.
 */
public class OTPResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public Boolean getError() {
        return error;
    }

    public String getMobile() {
        return mobile;
    }
}
