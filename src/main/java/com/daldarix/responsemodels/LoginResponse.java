/*
 * Holds the parsed body of a login reply for Gson: a top-level error flag plus a list of Status
 * records, each carrying one user's account and role fields. Gson fills the private fields
 * straight from the JSON keys named in @SerializedName, so the getters and setters play no part in
 * parsing and only serve callers. Callers read getError first and then walk getStatus, and either
 * can be null when its key is missing from the reply.
 */
package com.daldarix.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Does not implement Serializable, so an instance cannot be passed where Java serialization is
 * required.
 */
public class LoginResponse {

    /**
     * Boxed Boolean rather than boolean, so a reply without "error" leaves it null, and unboxing
     * it directly in an if statement throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Stays null when the reply has no "status" key, and an empty JSON array gives an empty list,
     * so callers must null-check before iterating.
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

    /**
     * An inner (non-static) class, so code other than Gson can only create one through an existing
     * LoginResponse, as in response.new Status().
     */
    public class Status {

        /**
         * Every Integer field here is boxed, so a JSON null or a missing key leaves it null rather
         * than 0; check before unboxing into an int.
         */
        @SerializedName("User_Code")
        @Expose
        private Integer userCode;
        @SerializedName("User_Name")
        @Expose
        private String userName;
        @SerializedName("User_EmailId")
        @Expose
        private String userEmailId;
        @SerializedName("User_MobileNo")
        @Expose
        private String userMobileNo;
        @SerializedName("User_LoginId")
        @Expose
        private String userLoginId;
        /**
         * Binding follows the key strings, which are case-sensitive and mix styles
         * ("User_Password" and "encrypted_password"), so a field can be renamed freely but editing
         * a key changes which JSON value is read.
         */
        @SerializedName("User_Password")
        @Expose
        private String userPassword;
        @SerializedName("encrypted_password")
        @Expose
        private String encryptedPassword;
        /**
         * "User_UserRoll" and "UserRoll_Code" are separate JSON keys filling separate fields, not
         * two names for one value.
         */
        @SerializedName("User_UserRoll")
        @Expose
        private Integer userUserRoll;
        @SerializedName("User_Status")
        @Expose
        private Integer userStatus;
        @SerializedName("User_Profile_Status")
        @Expose
        private Integer userProfileStatus;
        /**
         * Typed Object, so Gson stores whatever JSON type arrives (string, number, map, list or
         * null) instead of a date, and callers must check the runtime type before casting.
         */
        @SerializedName("User_CreatedDate")
        @Expose
        private Object userCreatedDate;
        @SerializedName("UserRoll_Code")
        @Expose
        private Integer userRollCode;
        @SerializedName("UserRoll_Name")
        @Expose
        private String userRollName;
        @SerializedName("UserRoll_Status")
        @Expose
        private Integer userRollStatus;
        @SerializedName("UserRoll_Entity")
        @Expose
        private Integer userRollEntity;
        /**
         * Kept as a String, so checks on it must compare the text rather than test a boolean.
         */
        @SerializedName("IsNewRecord")
        @Expose
        private String isNewRecord;

        public Integer getUserCode() {
            return userCode;
        }

        public void setUserCode(Integer userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserEmailId() {
            return userEmailId;
        }

        public void setUserEmailId(String userEmailId) {
            this.userEmailId = userEmailId;
        }

        public String getUserMobileNo() {
            return userMobileNo;
        }

        public void setUserMobileNo(String userMobileNo) {
            this.userMobileNo = userMobileNo;
        }

        public String getUserLoginId() {
            return userLoginId;
        }

        public void setUserLoginId(String userLoginId) {
            this.userLoginId = userLoginId;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getEncryptedPassword() {
            return encryptedPassword;
        }

        public void setEncryptedPassword(String encryptedPassword) {
            this.encryptedPassword = encryptedPassword;
        }

        public Integer getUserUserRoll() {
            return userUserRoll;
        }

        public void setUserUserRoll(Integer userUserRoll) {
            this.userUserRoll = userUserRoll;
        }

        public Integer getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(Integer userStatus) {
            this.userStatus = userStatus;
        }

        public Integer getUserProfileStatus() {
            return userProfileStatus;
        }

        public void setUserProfileStatus(Integer userProfileStatus) {
            this.userProfileStatus = userProfileStatus;
        }

        public Object getUserCreatedDate() {
            return userCreatedDate;
        }

        public void setUserCreatedDate(Object userCreatedDate) {
            this.userCreatedDate = userCreatedDate;
        }

        public Integer getUserRollCode() {
            return userRollCode;
        }

        public void setUserRollCode(Integer userRollCode) {
            this.userRollCode = userRollCode;
        }

        public String getUserRollName() {
            return userRollName;
        }

        public void setUserRollName(String userRollName) {
            this.userRollName = userRollName;
        }

        public Integer getUserRollStatus() {
            return userRollStatus;
        }

        public void setUserRollStatus(Integer userRollStatus) {
            this.userRollStatus = userRollStatus;
        }

        public Integer getUserRollEntity() {
            return userRollEntity;
        }

        public void setUserRollEntity(Integer userRollEntity) {
            this.userRollEntity = userRollEntity;
        }

        public String getIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(String isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

    }

}
