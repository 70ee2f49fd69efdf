/*
 * Shows a cab driver's home screen with the driver's total points and a card that opens
 * GiftedDriverThalis. On the first onCreateView call it inflates the layout, binds the views,
 * sends a Driver_Total_Points request for the stored user code, and registers the card's click
 * listener. When the request returns, the asynchronous callback sums each returned entry's point
 * value and writes the total into txtPointsTitle. mContext must be set, by the constructor or by
 * onAttach, before the view is created, because the request, dialog and toasts all use it.
 */
package com.daldarix.activities.cab_module.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.activities.cab_module.activities.GiftedDriverThalis;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.DriverPointsResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint check is suppressed because the fragment also takes a Context through a non-default
 * constructor; onAttach sets it for the no-argument one.
 */
@SuppressLint("ValidFragment")
public class CabDriverHomeFragments extends Fragment implements View.OnClickListener {

    /**
     * Holds the inflated root view. Once it is non-null, later onCreateView calls return the same
     * view, keep the earlier points text and skip the request.
     */
    private View mView;
    /**
     * Used for the user code lookup, the progress dialog, the toasts and the intent that opens
     * GiftedDriverThalis.
     */
    private Context mContext;
    private CardView cardViewDriverThali;
    private AppCompatTextView txtPointsTitle;

    public CabDriverHomeFragments() {
    }

    public CabDriverHomeFragments(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initView must run before the other two calls: the click listener needs
        // cardViewDriverThali, and the response callback writes to txtPointsTitle.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_cab_driver_home, container, false);

            initView();
            callWebService();
            addEventListeners();
        }

        return mView;
    }

    private void initView() {

        cardViewDriverThali = mView.findViewById(R.id.cardViewDriverThali);
        txtPointsTitle = mView.findViewById(R.id.txtPointsTitle);
    }

    private void addEventListeners() {

        cardViewDriverThali.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Only the driver thali card registers this listener, so every other id falls to the empty
        // default case.
        switch (view.getId()) {

            case R.id.cardViewDriverThali:
                startActivity(new Intent(mContext, GiftedDriverThalis.class));
                break;

            default:
                break;
        }
    }

    /**
     * If building the JSON or reading the user code throws, the stack trace is printed and no
     * request is sent, so no loading dialog appears.
     */
    public void callWebService() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Driver_Total_Points");
            jsonObject.put("Driver_User_Code", new UserDetailsBean(mContext).getUser_Code());
            callWebServiceForGeAllDriverPoints(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callWebServiceForGeAllDriverPoints(JSONObject jsonObject) {

        // This indeterminate dialog is dismissed on every path: a response, a network failure, or
        // an exception while creating or enqueueing the call.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {

            DWFWebServices webServices = DWFController.getInstance().getRetrofit()
                    .create(DWFWebServices.class);

            // The JSON object is turned into a map for the request, and the callback below runs
            // later, once the call completes.
            webServices.getDriverPoints(new ConvertJsonToMap().jsonToMap(jsonObject)).
                    enqueue(new Callback<DriverPointsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<DriverPointsResponse> call, @NonNull Response<DriverPointsResponse> response) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            try {
                                // A non-200 code or a null body only closes the dialog, with no
                                // toast. The toast is shown only when the server sets the error
                                // flag.
                                if (response.code() == 200 && response.body() != null) {
                                    DriverPointsResponse driverPointsResponse = response.body();
                                    if (driverPointsResponse != null) {

                                        // Check Error Status
                                        if (!driverPointsResponse.getError()) {

                                            // A null status list leaves the points text as it was.
                                            if (driverPointsResponse.getStatus() != null) {
                                                showTotalPointsDialog(driverPointsResponse.getStatus());
                                            }

                                        } else {
                                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<DriverPointsResponse> call, @NonNull Throwable t) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            t.printStackTrace();
                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                        }
                    });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    private void showTotalPointsDialog(List<DriverPointsResponse.Status> list) {

        // Each entry's point string is parsed as a double and added to the total. For example,
        // "12.5" and "7" give 19.5, shown as "Total Points:-  19.5". An empty list shows 0.0. A
        // non-numeric string throws NumberFormatException, which the try in onResponse catches, so
        // the text stays unchanged.
        double total = 0.0;
        for (int i = 0; i < list.size(); i++) {
            total = total + Double.parseDouble(list.get(i).getDriverPoints());
        }
        txtPointsTitle.setText("Total Points:-  " + String.valueOf(total));
    }
}
