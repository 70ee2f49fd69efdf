/*
 * Lets a hotel user pick a location with the Play Services PlacePicker and send it to the server.
 * Locate Me launches the picker with request code 11. onActivityResult keeps the chosen Place,
 * shows its address and reveals the Submit button, which stays hidden until then. Submit builds an
 * AddHotelLocation payload from the latitude, longitude, address and stored user code, checks
 * connectivity, and posts it through Retrofit. On success it hides Submit and clears the address
 * text again. The inflated view is cached, so layout and listeners are set up only once for each
 * fragment instance.
 */
package com.daldarix.activities.hotel_module.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.TransporterAddResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class HotelSignUpAddLocationFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private AppCompatTextView txtHotelAddress;
    private AppCompatButton btnLocateMe, btnSubmit;
    private View mView;
    /**
     * Stays null until the picker returns RESULT_OK, and validateAndSubmit refuses to send while
     * it is null. A successful submit resets the button and text but leaves this field set.
     */
    private Place selectedPlace;

    public HotelSignUpAddLocationFragment() {
    }

    /**
     * Takes the Context through the constructor, or in onAttach; the lint rule against non-default
     * fragment constructors is suppressed here and on the class. mContext is used for toasts, the
     * place lookup, the user code and dialogs.
     */
    @SuppressLint("ValidFragment")
    public HotelSignUpAddLocationFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Overwrites any context passed to the constructor with the attaching one. This gives the
        // no-argument constructor path a context before onCreateView runs.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat onCreateView for the same instance, the cached view is returned, and
        // initView and the listener setup are not run again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_hotel_signup_add_location, container, false);
            initView();
            addEventListeners();
        }
        return mView;
    }

    private void initView() {
        txtHotelAddress = mView.findViewById(R.id.txtHotelAddress);
        btnLocateMe = mView.findViewById(R.id.btnLocateMe);
        btnSubmit = mView.findViewById(R.id.btnSubmit);
    }

    private void addEventListeners() {
        btnLocateMe.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Submit starts hidden and becomes visible only after a place has been picked.
        btnSubmit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLocateMe:
                showLocation();
                break;

            case R.id.btnSubmit:
                validateAndSubmit();
                break;
        }
    }

    private void showLocation() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // Request code 11 must match the check in onActivityResult. Starting from the fragment
            // routes the result back to this fragment.
            startActivityForResult(builder.build(getActivity()), 11);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            // This covers a missing or outdated Play Services install, where the picker intent
            // cannot be built; no picker opens.
            CommonUtils.showToast(mContext, "Please install or update Google Play services to pick the location");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, leaves the earlier selection, address
        // text and button state as they were.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            selectedPlace = PlacePicker.getPlace(data, mContext);
            Double latitude = selectedPlace.getLatLng().latitude;
            Double longitude = selectedPlace.getLatLng().longitude;
            String fullAddress = selectedPlace.getAddress().toString();
            txtHotelAddress.setText(fullAddress);
            // Showing Submit only here ties it to having a selectedPlace.
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    private void validateAndSubmit() {
        // With no place picked, nothing is built or sent; only the "please select location" toast
        // appears.
        if (selectedPlace != null) {
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("FunctionName", "AddHotelLocation");
                jsonObject1.put("Lat", selectedPlace.getLatLng().latitude);
                jsonObject1.put("Long", selectedPlace.getLatLng().longitude);
                jsonObject1.put("Address", selectedPlace.getAddress());
                // The User_Code is read from the UserDetailsBean built on mContext and sent with
                // the coordinates so the server can link the location to this user.
                jsonObject1.put("User_Code", new UserDetailsBean(mContext).getUser_Code());
                // The connectivity check comes after the payload is built. When offline, only a
                // toast is shown and no request goes out.
                if (CommonUtils.isNetworkAvailable(mContext))
                    callWebServiceForAddHotelsLocation(jsonObject1);
                else
                    CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtils.showToast(mContext, getString(R.string.please_select_location));
        }
    }

    private void callWebServiceForAddHotelsLocation(JSONObject jsonObject1) {
        // The progress dialog is dismissed on every exit: the response, the failure and the outer
        // catch.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            DWFWebServices webServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            webServices.addHotelAddress(new ConvertJsonToMap().jsonToMap(jsonObject1)).enqueue(new Callback<TransporterAddResponse>() {
                @Override
                public void onResponse(@NonNull Call<TransporterAddResponse> call, @NonNull Response<TransporterAddResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        // Unlike a bare fall-through, any non-200 status or empty body here shows
                        // the generic retry toast.
                        if (response.code() == 200 && response.body() != null) {
                            TransporterAddResponse transporterAddResponse = response.body();
                            if (transporterAddResponse != null) {
                                if (!transporterAddResponse.getError()) {
                                    CommonUtils.showToast(mContext, "Hotel location added successfully.");
                                    // Hiding Submit and clearing the address forces a new pick
                                    // before another submit shows the button again.
                                    btnSubmit.setVisibility(View.GONE);
                                    txtHotelAddress.setText("");
                                } else {
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TransporterAddResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                    // A transport failure also shows the generic retry toast, so the user always
                    // gets a message once the dialog closes.
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

}
