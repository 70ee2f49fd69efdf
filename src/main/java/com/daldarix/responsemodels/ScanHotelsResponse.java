/*
 * Holds a parsed reply listing scan records for Gson: an error flag plus Status entries, each with
 * Hotel_Scan_Id, Hotel_Scan_Datetime, Hotel_Scan_Vehno and Hotel_Scan_Amt. It lacks the Dwfid and
 * Paydatetime fields of ScanPaymentHistoryResponse, and neither class implements Serializable.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanHotelsResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null when "status" is absent, so iterate only after a null check.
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

        @SerializedName("Hotel_Scan_Id")
        @Expose
        private Integer hotelScanId;
        @SerializedName("Hotel_Scan_Datetime")
        @Expose
        private String hotelScanDatetime;
        @SerializedName("Hotel_Scan_Vehno")
        @Expose
        private String hotelScanVehno;
        /**
         * Kept as a String, so arithmetic needs parsing, e.g. "50" to 50, and an empty string
         * throws NumberFormatException.
         */
        @SerializedName("Hotel_Scan_Amt")
        @Expose
        private String hotelScanAmt;

        public Integer getHotelScanId() {
            return hotelScanId;
        }

        public void setHotelScanId(Integer hotelScanId) {
            this.hotelScanId = hotelScanId;
        }

        public String getHotelScanDatetime() {
            return hotelScanDatetime;
        }

        public void setHotelScanDatetime(String hotelScanDatetime) {
            this.hotelScanDatetime = hotelScanDatetime;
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

    }

}
