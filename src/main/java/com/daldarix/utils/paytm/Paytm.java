/*
 * The eight values are set once in the constructor and read back through getters, with no setters.
 * Every value passes as text, the amount included, since the checksum form posts each field as a
 * string.
 */
package com.daldarix.utils.paytm;

/**
 * The parameters of one Paytm transaction, as they go to the checksum call and to the order.
 */
public class Paytm {

    private String mId;
    private String channelId;
    private String txnAmount;
    private String website;
    private String callBackUrl;
    private String industryTypeId;
    private String orderId;
    private String custId;

    /**
     * The argument order here differs from the field order of Api.getChecksum, and all eight are
     * String. A swapped argument therefore still compiles and shows up only as a wrongly signed
     * field.
     */
    public Paytm(String mId, String channelId, String txnAmount, String website, String callBackUrl,
                 String industryTypeId, String orderId, String custId) {
        this.mId = mId;
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
        this.orderId = orderId;
        this.custId = custId;
    }

    public String getmId() {
        return mId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }
}
