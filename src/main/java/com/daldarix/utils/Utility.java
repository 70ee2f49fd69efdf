/*
 * Makes a non-negative random order number and shows a simple "Payment Status" dialog.
 */
package com.daldarix.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.Random;

public class Utility {
    public static int getRandomOrderId() {

        int orderID = new Random().nextInt();

        if (orderID < 0) {
            // Clearing the sign bit keeps the result in 0 to Integer.MAX_VALUE: -1 becomes
            // 2147483647 and Integer.MIN_VALUE becomes 0. Two calls can return the same value.
            orderID &= Integer.MAX_VALUE;
        }
        return orderID;

    }

    public static void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Payment Status")
                .setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

}
