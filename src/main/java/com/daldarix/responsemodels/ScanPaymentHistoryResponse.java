/*
 * Holds a parsed scan payment-history reply for Gson: an error flag plus Status entries that add
 * Hotel_Scan_Dwfid and Hotel_Scan_Paydatetime to the scan fields. The shared fields use the same
 * key names as ScanHotelsResponse, but the classes are separate types, so a record from one has to
 * be copied field by field to become the other.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanPaymentHistoryResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null when "status" is absent and empty for an empty JSON array, so check before iterating.
     */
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

    public class Status {

        /**
         * Boxed Integer, so a missing id reads as null rather than 0.
         */
        @SerializedName("Hotel_Scan_Id")
        @Expose
        private Integer hotelScanId;
        @SerializedName("Hotel_Scan_Vehno")
        @Expose
        private String hotelScanVehno;
        @SerializedName("Hotel_Scan_Amt")
        @Expose
        private String hotelScanAmt;
        /**
         * Stored exactly as the text the server sends under this key.
         */
        @SerializedName("Hotel_Scan_Dwfid")
        @Expose
        private String hotelScanDwfid;
        /**
         * Both datetimes are plain Strings, so sorting entries by time needs parsing unless the
         * server uses a fixed-width format with the largest unit first.
         */
        @SerializedName("Hotel_Scan_Datetime")
        @Expose
        private String hotelScanDatetime;
        @SerializedName("Hotel_Scan_Paydatetime")
        @Expose
        private String hotelScanPaydatetime;

        public Integer getHotelScanId() {
            return hotelScanId;
        }

        public void setHotelScanId(Integer hotelScanId) {
            this.hotelScanId = hotelScanId;
        }

        public String getHotelScanVehno() {
            return hotelScanVehno;
        }

        public void setHotelScanVehno(String hotelScanVehno) {
            this.hotelScanVehno = hotelScanVehno;
        }

        public String getHotelScanAmt() {
            return hotelScanAmt;
        }

        public void setHotelScanAmt(String hotelScanAmt) {
            this.hotelScanAmt = hotelScanAmt;
        }

        public String getHotelScanDwfid() {
            return hotelScanDwfid;
        }

        public void setHotelScanDwfid(String hotelScanDwfid) {
            this.hotelScanDwfid = hotelScanDwfid;
        }

        public String getHotelScanDatetime() {
            return hotelScanDatetime;
        }

        public void setHotelScanDatetime(String hotelScanDatetime) {
            this.hotelScanDatetime = hotelScanDatetime;
        }

        public String getHotelScanPaydatetime() {
            return hotelScanPaydatetime;
        }

        public void setHotelScanPaydatetime(String hotelScanPaydatetime) {
            this.hotelScanPaydatetime = hotelScanPaydatetime;
        }

    }
}
