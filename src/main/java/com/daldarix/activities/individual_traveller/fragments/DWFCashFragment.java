/*
 * Inflates fragment_dwf_cash once and returns the same view on each later onCreateView call; it
 * adds no listeners and loads no data.
 */
package com.daldarix.activities.individual_traveller.fragments;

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
public class DWFCashFragment extends Fragment {

    private View mView;
    private Context mContext;


    /**
     * Lint's ValidFragment check is silenced for this constructor; a fragment rebuilt through the
     * empty constructor has a null mContext, since nothing else in the class sets it.
     */
    public DWFCashFragment(Context mContext) {
        this.mContext = mContext;
    }


    public DWFCashFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_dwf_cash, container, false);
        }
        return mView;
    }

}
