/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service that can't be had here:
 * the order's parameters, as the app signed them.
 */
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {

    final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }
}
