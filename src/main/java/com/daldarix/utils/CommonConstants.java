package com.daldarix.utils;

public class CommonConstants {

    static boolean isLive = true;

    static final String BASE_URL_STAGING = "http://app-server.example/android/";
    static final String BASE_URL_LIVE = "http://app-server.example/android/";

    public static final String BASE_URL_APPLY_FOR_RATION_IMAGES = "http://app-server.example/images/gifts/";
    public static final String BASE_URL_HOTEL_IMAGES = "http://app-server.example/upload/hotelimage/";
    public static final String BASE_URL_FOOD_IMAGES  = "http://app-server.example/upload/foodmealimage/";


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
    public static final String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    public static final String M_KEY = "YOUR_MERCHANT_KEY";
}
