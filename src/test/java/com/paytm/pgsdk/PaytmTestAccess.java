package com.paytm.pgsdk;

/**
 * Test code only: sets the Paytm stand-in to answer paid, as the one exception to its answering
 * unpaid.
 */
public class PaytmTestAccess {

    public static void setPaid(boolean paid) {
        PaytmPGService.paid = paid;
    }
}
