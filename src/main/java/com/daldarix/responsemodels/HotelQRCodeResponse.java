/*
 * Gson model for one hotel's record: an error flag and a single Data object, not a list. Data
 * carries the hotel's id, name, owner and manager details, category, user code, status and a
 * timestamp string. Unlike CabNumberResponse and the others here, it does not implement
 * Serializable. hotelQRCodeRequest in DWFWebServices declares Object as its response type, so that
 * call does not parse its reply into this class.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelQRCodeResponse {

@SerializedName("error")
@Expose
private Boolean error;
/**
 * Null when the data key is absent or JSON null, so check it before reading any hotel field.
 */
@SerializedName("data")
@Expose
private Data data;

public Boolean getError() {
return error;
}

public void setError(Boolean error) {
this.error = error;
}

public Data getData() {
return data;
}

public void setData(Data data) {
this.data = data;
}

    public class Data {

@SerializedName("Hotel_Id")
@Expose
private Integer hotelId;
@SerializedName("Hotel_Name")
@Expose
private String hotelName;
@SerializedName("Hotel_Owner_Name")
@Expose
private String hotelOwnerName;
@SerializedName("Hotel_Manager_Name")
@Expose
private String hotelManagerName;
/**
 * The manager number is a String, so leading zeros or a plus sign stay exactly as sent.
 */
@SerializedName("Hotel_Manager_Number")
@Expose
private String hotelManagerNumber;
/**
 * Category, user code and status are Integer; each is null when its key is not sent, so check
 * before unboxing.
 */
@SerializedName("Hotel_Category")
@Expose
private Integer hotelCategory;
@SerializedName("Hotel_User_Code")
@Expose
private Integer hotelUserCode;
@SerializedName("Hotel_Status")
@Expose
private Integer hotelStatus;

        @SerializedName("Hotel_timestamp")
        @Expose
        private String hotelTimestamp;

        public String getHotelTimestamp() {
            return hotelTimestamp;
        }

        public void setHotelTimestamp(String hotelTimestamp) {
            this.hotelTimestamp = hotelTimestamp;
        }

        public Integer getHotelId() {
return hotelId;
}

public void setHotelId(Integer hotelId) {
this.hotelId = hotelId;
}

public String getHotelName() {
return hotelName;
}

public void setHotelName(String hotelName) {
this.hotelName = hotelName;
}

public String getHotelOwnerName() {
return hotelOwnerName;
}

public void setHotelOwnerName(String hotelOwnerName) {
this.hotelOwnerName = hotelOwnerName;
}

public String getHotelManagerName() {
return hotelManagerName;
}

public void setHotelManagerName(String hotelManagerName) {
this.hotelManagerName = hotelManagerName;
}

public String getHotelManagerNumber() {
return hotelManagerNumber;
}

public void setHotelManagerNumber(String hotelManagerNumber) {
this.hotelManagerNumber = hotelManagerNumber;
}

public Integer getHotelCategory() {
return hotelCategory;
}

public void setHotelCategory(Integer hotelCategory) {
this.hotelCategory = hotelCategory;
}

public Integer getHotelUserCode() {
return hotelUserCode;
}

public void setHotelUserCode(Integer hotelUserCode) {
this.hotelUserCode = hotelUserCode;
}

public Integer getHotelStatus() {
return hotelStatus;
}

public void setHotelStatus(Integer hotelStatus) {
this.hotelStatus = hotelStatus;
}

}

}
