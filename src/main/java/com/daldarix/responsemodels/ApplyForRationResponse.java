package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The gifts a driver can redeem points for. The amount is a whole number in a string.
 */
public class ApplyForRationResponse {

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

        @SerializedName("Gift_Id")
        @Expose
        private Integer giftId;
        @SerializedName("Gift_Name")
        @Expose
        private String giftName;
        @SerializedName("Gift_Amt")
        @Expose
        private String giftAmt;
        @SerializedName("Gift_Image")
        @Expose
        private String giftImage;

        public Integer getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftAmt() {
            return giftAmt;
        }

        public String getGiftImage() {
            return giftImage;
        }
    }
}
