/*
 * Shows a fixed layout for the GST receipt screen and holds no data, requests or listeners of its
 * own.
 */
package com.daldarix.activities.hotel_module.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldarix.R;

@SuppressLint("ValidFragment")
public class HotelSignUpPrintGSTRecieptFragment extends Fragment {
    private Context mContext;
    private View mView;

    public HotelSignUpPrintGSTRecieptFragment() {
    }

    public HotelSignUpPrintGSTRecieptFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces any context given to the constructor with the host context.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once and kept in mView, so later onCreateView calls return the
        // same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_hotel_signup_print_gst_receipt, container, false);
        }
        return mView;
    }
}
