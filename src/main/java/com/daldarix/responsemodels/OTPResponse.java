package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to SEND_OTP_LOGIN. The otp and mobile are strings, as they travel on as intent extras.
 */
public class OTPResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public Boolean getError() {
        return error;
    }

    public String getOtp() {
        return otp;
    }

    public String getMobile() {
        return mobile;
    }
}
