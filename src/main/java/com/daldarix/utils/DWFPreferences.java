/*
 * Stores the user's session values (login flag, name, email, mobile number, user id, raw user
 * JSON, vehicle number, travelling role) as key-value pairs in one private SharedPreferences file
 * named "com.daldarix". Every accessor goes through getInstance, which opens that file on first
 * use and caches it in a static field for the rest of the process. Setters use apply(), which
 * updates memory at once and writes to disk in the background; getters give false or "" for keys
 * never set.
 */
package com.daldarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Handles reading and writing of the shared preference values
 */
public class DWFPreferences {

    // States of logged status
    private static final  String LOGIN_STATUS = "LOGIN_STATUS";

    /**
     * These strings are the keys stored on disk, so renaming one leaves values saved under the old
     * name unreachable.
     */
    private static final  String NAME = "NAME";

    private static final  String EMAIL_ID = "EMAIL_ID";

    private static final  String MOBILE_NUMBER = "MOBILE_NUMBER";

    private static final  String USER_ID = "USER_ID";

    private static final String USER_DETAILS_JSON = "USER_DETAILS_JSON";

    private static final String CURRENT_VEHICLE_NUMBER = "CURRENT_VEHICLE_NUMBER";

    private static final String CURRENT_TRAVELLING_ROLE = "CURRENT_TRAVELLING_ROLE";

    /**
     * Shared by every accessor; once set, the context passed to later calls is not used to reopen
     * the file.
     */
    private static SharedPreferences sp;

    private static SharedPreferences getInstance(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("com.daldarix", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static void setLoginStatus(Context context, boolean loginStatus) {
        getInstance(context).edit().putBoolean(LOGIN_STATUS, loginStatus).apply();
    }

    public static boolean getLoginStatus(Context context) {
        return getInstance(context).getBoolean(LOGIN_STATUS,false);
    }

    public static void setName(Context context, String userName) {
        getInstance(context).edit().putString(NAME, userName).apply();
    }

    public static String getName(Context context) {
        // The "" default means callers cannot tell an unset name from an empty one; the other
        // string getters behave the same way.
        return getInstance(context).getString(NAME,"");
    }

    public static void setEmailId(Context context, String emailId) {
        getInstance(context).edit().putString(EMAIL_ID, emailId).apply();
    }

    public static String getEmailId(Context context) {
        return getInstance(context).getString(EMAIL_ID,"");
    }

    public static void setMobileNumber(Context context, String mobileNumber) {
        getInstance(context).edit().putString(MOBILE_NUMBER, mobileNumber).apply();
    }

    public static String getMobileNumber(Context context) {
        return getInstance(context).getString(MOBILE_NUMBER,"");
    }

    public static void setUserId(Context context, String userId) {
        getInstance(context).edit().putString(USER_ID, userId).apply();
    }

    public static String getUserId(Context context) {
        return getInstance(context).getString(USER_ID, "");
    }

    public static void setUserDetailsJson(Context context, String jsonString) {
        getInstance(context).edit().putString(USER_DETAILS_JSON, jsonString).apply();
    }

    public static String getUserDetailsJson(Context context) {
        return getInstance(context).getString(USER_DETAILS_JSON, "");
    }

    public static void setCurrentVehicleNumber(Context context, String currentVehicleNo) {
        getInstance(context).edit().putString(CURRENT_VEHICLE_NUMBER, currentVehicleNo).apply();
    }

    public static String getCurrentVehicleNumber(Context context) {
        return getInstance(context).getString(CURRENT_VEHICLE_NUMBER, "");
    }

    public static String getCurrentTravellingRole(Context context) {
        return getInstance(context).getString(CURRENT_TRAVELLING_ROLE, "");
    }

    public static void setCurrentTravellingRole(Context context, String currentTravellingRole) {
        getInstance(context).edit().putString(CURRENT_TRAVELLING_ROLE, currentTravellingRole).apply();
    }


    /**
     * Removes every key, including the login flag, so getLoginStatus returns false afterwards.
     */
    public static void clearAllPreference(Context context){
        getInstance(context).edit().clear().apply();
    }

}
