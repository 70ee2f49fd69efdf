/*
 * Shows the hotel QR code layout as a fragment, inflating it once and keeping that view so later
 * onCreateView calls reuse it. The context comes from the constructor when one is passed, and
 * onAttach replaces it with the host's. Because onAttach runs before onCreateView, the context is
 * set by the time the view is built.
 */
package com.daldarix.activities.driver_module.fragments;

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

/**
 * Suppresses the lint check on fragments with a non-default constructor; the context is kept from
 * construction, or taken from the host when attached.
 */
@SuppressLint("ValidFragment")
public class QRCodeFragments extends Fragment {


    private View mView;

    private Context mContext;

    public QRCodeFragments()
    {
    }

    public QRCodeFragments(Context context)
    {
        mContext = context;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflation, view setup and listener wiring happen only on the first call; a recreated
        // view hierarchy gets the cached view back.
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_qr_code_hotel, container, false);
            initializeView();
            addEventListeners();
        }

        return mView;
    }

    private void addEventListeners() {
    }

    private void initializeView() {

    }

}
