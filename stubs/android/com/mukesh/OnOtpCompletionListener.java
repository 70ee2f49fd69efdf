/*
 * Stand-in for the OtpView library (com.mukesh), which no registry here serves: the listener that
 * OtpView calls once every digit of the code is typed.
 */
package com.mukesh;

public interface OnOtpCompletionListener {

    void onOtpCompleted(String otp);
}
