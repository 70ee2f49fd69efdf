/*
 * Holds a parsed promo-code reply for Gson: an error flag and a list of Status entries, each
 * describing one promo code with its name, code text, offered-by value, minimum amount, user code
 * and description. Both the outer class and Status implement Serializable, so a parsed list can be
 * passed on through Java serialization.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
 * change makes instances serialized earlier fail to load.
 */
public class PromoCodeResponse implements Serializable{

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("status")
    @Expose
    private List<Status> status = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Status> getStatus() {
        return status;
    }

    public void setStatus(List<Status> status) {
        this.status = status;
    }

    /**
     * An inner class, so serializing a Status also writes its enclosing PromoCodeResponse, which
     * is why that class must stay Serializable as well.
     */
    public class Status implements Serializable{

        @SerializedName("promocode_id")
        @Expose
        private Integer promocodeId;
        @SerializedName("promocode_name")
        @Expose
        private String promocodeName;
        @SerializedName("promocode_code")
        @Expose
        private String promocodeCode;
        @SerializedName("promocode_offerby")
        @Expose
        private String promocodeOfferby;
        /**
         * The minimum amount arrives as text, so comparing it with an order total needs parsing
         * first, e.g. "100" becomes 100, while an empty string throws NumberFormatException.
         */
        @SerializedName("promocode_min_amt")
        @Expose
        private String promocodeMinAmt;
        /**
         * Boxed Integer, null when the key is missing or holds JSON null.
         */
        @SerializedName("promocode_user_code")
        @Expose
        private Integer promocodeUserCode;
        @SerializedName("promocode_description")
        @Expose
        private String promocodeDescription;

        public Integer getPromocodeId() {
            return promocodeId;
        }

        public void setPromocodeId(Integer promocodeId) {
            this.promocodeId = promocodeId;
        }

        public String getPromocodeName() {
            return promocodeName;
        }

        public void setPromocodeName(String promocodeName) {
            this.promocodeName = promocodeName;
        }

        public String getPromocodeCode() {
            return promocodeCode;
        }

        public void setPromocodeCode(String promocodeCode) {
            this.promocodeCode = promocodeCode;
        }

        public String getPromocodeOfferby() {
            return promocodeOfferby;
        }

        public void setPromocodeOfferby(String promocodeOfferby) {
            this.promocodeOfferby = promocodeOfferby;
        }

        public String getPromocodeMinAmt() {
            return promocodeMinAmt;
        }

        public void setPromocodeMinAmt(String promocodeMinAmt) {
            this.promocodeMinAmt = promocodeMinAmt;
        }

        public Integer getPromocodeUserCode() {
            return promocodeUserCode;
        }

        public void setPromocodeUserCode(Integer promocodeUserCode) {
            this.promocodeUserCode = promocodeUserCode;
        }

        public String getPromocodeDescription() {
            return promocodeDescription;
        }

        public void setPromocodeDescription(String promocodeDescription) {
            this.promocodeDescription = promocodeDescription;
        }

    }
}
