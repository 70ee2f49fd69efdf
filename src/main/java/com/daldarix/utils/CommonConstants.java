/*
 * Gathers the server base addresses, request action names and payment gateway settings as static
 * constants. Every address goes through server() while the class initializes, so one system
 * property can point all of them at another host.
 */
package com.daldarix.utils;

public class CommonConstants {

    static boolean isLive = true;

    /**
     * These values are fixed when the class is first loaded, so dwf.server must be set before any
     * constant here is read.
     */
    static final String BASE_URL_STAGING = server("http://app-server.example/android/");
    static final String BASE_URL_LIVE = server("http://app-server.example/android/");

    public static final String BASE_URL_APPLY_FOR_RATION_IMAGES = server("http://app-server.example/images/gifts/");
    public static final String BASE_URL_HOTEL_IMAGES = server("http://app-server.example/upload/hotelimage/");
    public static final String BASE_URL_FOOD_IMAGES  = server("http://app-server.example/upload/foodmealimage/");
    public static final String BASE_URL_CHECKSUM = server("http://app-server.example/paytm/");

    /**
     * The system property dwf.server (e.g. http://127.0.0.1:8080/) takes the place of
     * http://app-server.example/ in every address here; unset, the addresses stay as given.
     */
    private static String server(String url) {
        String server = System.getProperty("dwf.server");
        return server == null ? url : url.replace("http://app-server.example/", server);
    }


    public static final String SIGN_UP = "SIGNUP";
    public static final String LOGIN = "LOGIN";
    public static final String GET_ROLES_LIST = "GET_ROLES";
    public static final String INDUSTRY_TYPE_ID = "Retail105";

    /**
     * PAYTM gateway credentials
     */
    public static final String M_ID = "YOUR_MERCHANT_ID";
    public static final String CHANNEL_ID = "WAP";
    public static final String WEBSITE = "APPPROD";
    /**
     * The order id is appended directly after the trailing "ORDER_ID=".
     */
    public static final String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    public static final String M_KEY = "YOUR_MERCHANT_KEY";
}
