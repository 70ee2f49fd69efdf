/*
 * Shows the saved-addresses layout as a fragment, inflating it on the first onCreateView call and
 * keeping that view in mView so later calls return the same instance; the Context given to the
 * one-argument constructor is only stored.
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
public class SavedAddressesFragment extends Fragment {

    private View mView;
    private Context mContext;

    @SuppressLint("ValidFragment")
    public SavedAddressesFragment(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Leaves mContext null, so code here must not assume a Context was stored.
     */
    public SavedAddressesFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_saved_addresses, container, false);
        }
        return mView;
    }
}
