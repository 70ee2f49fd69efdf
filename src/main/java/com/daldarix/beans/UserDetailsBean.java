/*
 * Builds a user profile object by parsing the JSON string that DWFPreferences.getUserDetailsJson
 * returns for the given context, copying each recognised key into a field. Keys absent from the
 * JSON leave their field at the Java default, 0 for ints and null for Strings. Once it is built,
 * the object holds its own copy: the setters change only these fields, and nothing here writes
 * them back to preferences.
 */
package com.daldarix.beans;

import android.content.Context;

import com.daldarix.utils.DWFPreferences;

import org.json.JSONObject;

public class UserDetailsBean {

    private int User_Code;
    private String User_Name;
    private String User_EmailId;
    private String User_MobileNo;
    private String User_LoginId;
    private int User_UserRoll;
    private int User_Status;
    private int User_Profile_Status;
    private int UserRoll_Code;
    private String UserRoll_Name;
    private int UserRoll_Status;
    private int UserRoll_Entity;

    /**
     * Each key is checked with has() before it is read, so a missing key is skipped instead of
     * throwing. A key that is present but cannot be converted still throws and jumps to the catch,
     * leaving that field and every later one at its default. For example, if "User_Status" held
     * "abc", the fields before it keep their parsed values, while User_Status through
     * UserRoll_Entity stay 0 or null.
     */
    public UserDetailsBean(Context context) {
        try {
            // If the stored string cannot be parsed as a JSON object, this throws and every field
            // keeps its default.
            JSONObject obj = new JSONObject(DWFPreferences.getUserDetailsJson(context));
            // getInt also coerces numeric strings, so a stored "12" becomes 12.
            if (obj.has("User_Code")) User_Code = obj.getInt("User_Code");
            if (obj.has("User_Name")) User_Name = obj.getString("User_Name");
            if (obj.has("User_EmailId")) User_EmailId = obj.getString("User_EmailId");
            if (obj.has("User_MobileNo")) User_MobileNo = obj.getString("User_MobileNo");
            if (obj.has("User_LoginId")) User_LoginId = obj.getString("User_LoginId");
            if (obj.has("User_UserRoll")) User_UserRoll = obj.getInt("User_UserRoll");
            if (obj.has("User_Status")) User_Status = obj.getInt("User_Status");
            if (obj.has("User_Profile_Status")) User_Profile_Status = obj.getInt("User_Profile_Status");
            if (obj.has("UserRoll_Code")) UserRoll_Code = obj.getInt("UserRoll_Code");
            if (obj.has("UserRoll_Name")) UserRoll_Name = obj.getString("UserRoll_Name");
            if (obj.has("UserRoll_Status")) UserRoll_Status = obj.getInt("UserRoll_Status");
            if (obj.has("UserRoll_Entity")) UserRoll_Entity = obj.getInt("UserRoll_Entity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(int user_Code) {
        User_Code = user_Code;
    }

    public int getUser_UserRoll() {
        return User_UserRoll;
    }

    public void setUser_UserRoll(int user_UserRoll) {
        User_UserRoll = user_UserRoll;
    }

    public int getUser_Status() {
        return User_Status;
    }

    public void setUser_Status(int user_Status) {
        User_Status = user_Status;
    }

    public int getUser_Profile_Status() {
        return User_Profile_Status;
    }

    public void setUser_Profile_Status(int user_Profile_Status) {
        User_Profile_Status = user_Profile_Status;
    }

    public int getUserRoll_Code() {
        return UserRoll_Code;
    }

    public void setUserRoll_Code(int userRoll_Code) {
        UserRoll_Code = userRoll_Code;
    }

    public int getUserRoll_Status() {
        return UserRoll_Status;
    }

    public void setUserRoll_Status(int userRoll_Status) {
        UserRoll_Status = userRoll_Status;
    }

    /**
     * Reads 0 when the key was absent or parsing stopped earlier, so a default cannot be told
     * apart from a stored zero.
     */
    public int getUserRoll_Entity() {
        return UserRoll_Entity;
    }

    public void setUserRoll_Entity(int userRoll_Entity) {
        UserRoll_Entity = userRoll_Entity;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_EmailId() {
        return User_EmailId;
    }

    public void setUser_EmailId(String user_EmailId) {
        User_EmailId = user_EmailId;
    }

    public String getUser_MobileNo() {
        return User_MobileNo;
    }

    public void setUser_MobileNo(String user_MobileNo) {
        User_MobileNo = user_MobileNo;
    }

    /**
     * Null when the JSON had no "UserRoll_Name" or parsing stopped before reaching it.
     */
    public String getUserRoll_Name() {
        return UserRoll_Name;
    }

    public void setUserRoll_Name(String userRoll_Name) {
        UserRoll_Name = userRoll_Name;
    }

    public String getUser_LoginId() {
        return User_LoginId;
    }

    public void setUser_LoginId(String user_LoginId) {
        User_LoginId = user_LoginId;
    }
}
