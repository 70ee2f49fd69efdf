package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's name for the uploaded file, which the sign-up call sends back.
 */
public class UploadImageResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("filename")
    @Expose
    private String filename;

    public Boolean getError() {
        return error;
    }

    public String getFilename() {
        return filename;
    }
}
