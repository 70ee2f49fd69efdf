package com.daldarix.utils.paytm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The checksum server's reply: the hash that signs the order's parameters.
 */
public class Checksum {

    @SerializedName("CHECKSUMHASH")
    @Expose
    private String checksumHash;

    public String getChecksumHash() {
        return checksumHash;
    }
}
