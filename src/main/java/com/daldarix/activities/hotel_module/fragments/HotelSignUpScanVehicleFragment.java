/*
 * Lets a hotel user scan a barcode or QR code, checks the scanned text with the server, and reacts
 * to the role the server reports for it. The scan button starts the ZXing scanner through
 * IntentIntegrator. The result comes back to onActivityResult, which passes the contents on to the
 * server only when the stored user role is 3. The reply is turned back into JSON text with Gson
 * and parsed by validateJSONReponseAndShow. Userroll 5 shows the result layout and posts a second
 * request built from the reply's fields, whose status is shown as a toast; userroll 3 only shows
 * the layout. txtData and topLinLayout are the views every step writes to, and the reset link
 * hides the layout and clears the text.
 */
package com.daldarix.activities.hotel_module.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.SignupResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Launches a barcode or QR scan, sends the scanned contents to the server for verification and,
 * for a transporter result, posts a scan amount. The Context comes in through the constructor or
 * onAttach, and the annotation silences the lint check on the constructor that takes it.
 */
@SuppressLint("ValidFragment")
public class HotelSignUpScanVehicleFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the one-argument constructor and again by onAttach; the dialogs, toasts and
     * UserDetailsBean reads all use it.
     */
    private Context mContext;
    /**
     * Kept across onCreateView calls, so the layout is inflated and its fields bound only the
     * first time; later calls return the same view.
     */
    private View mView;
    private AppCompatTextView txtReset, txtData;
    private AppCompatButton btnScan;
    /**
     * Hidden on reset and shown once the server's reply names role 5 or 3.
     */
    private LinearLayout topLinLayout;

    public HotelSignUpScanVehicleFragment() {
    }

    /**
     * onAttach later overwrites this value with the host context.
     */
    public HotelSignUpScanVehicleFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the stored view skips initView and addEventListeners, so the bound fields keep
        // pointing at the views already on screen.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_hotel_signup_scan_vehicle, container, false);
            initView();
            addEventListeners();
        }

        return mView;
    }

    private void initView() {
        txtData = mView.findViewById(R.id.txtData);
        txtReset = mView.findViewById(R.id.txtReset);
        btnScan = mView.findViewById(R.id.btnScan);
        topLinLayout = mView.findViewById(R.id.topLinLayout);
    }

    private void addEventListeners() {
        btnScan.setOnClickListener(this);
        txtReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the scan button and the reset text register this listener, so no other id reaches
        // here.
        switch (v.getId()) {
            case R.id.btnScan:
                startScanProcess();
                break;
            case R.id.txtReset:
                resetScanedValue();
                break;
        }
    }

    /**
     * Only clears what is on screen; nothing is sent to the server.
     */
    private void resetScanedValue() {
        topLinLayout.setVisibility(View.GONE);
        txtData.setText("");
    }

    /**
     * Starting through forSupportFragment makes the scanner result arrive in this fragment's
     * onActivityResult rather than only the activity's.
     */
    private void startScanProcess() {
        // Scan through the fragment so the result comes back to onActivityResult here
        IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(HotelSignUpScanVehicleFragment.this);
        intentIntegrator.setPrompt("Scan a barcode or QR-code");
        intentIntegrator.setOrientationLocked(true);
        intentIntegrator.setBeepEnabled(true);

        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not the scanner's, and those
        // go to the superclass; a cancelled scan gives a result with null contents, shown as an
        // invalid code.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                txtData.setText("Invalid QR Code");
            } else {
                validationProcess(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void validationProcess(String qrCode) {
        // The role comes from the stored user details; only role 3 is handled, so any other role
        // ends the scan with no request and no message.
        int role = new UserDetailsBean(mContext).getUser_UserRoll();

        switch (role) {
            // hotel user
            case 3:
                prepareDataForHotelQRCodeVerification(qrCode);
                break;
        }
    }

    private void prepareDataForHotelQRCodeVerification(String qrCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            // FunctionName picks the server operation; ConvertJsonToMap flattens the whole object
            // into a map before it is sent.
            jsonObject.put("FunctionName", "QR_CODE_SCAN");
            jsonObject.put("User_Code", new UserDetailsBean(mContext).getUser_Code());
            jsonObject.put("User_UserRoll", new UserDetailsBean(mContext).getUser_UserRoll());
            jsonObject.put("qr_code_id", qrCode);

            callWebServiceForHotelQRCodeVerification(jsonObject);
        } catch (Exception e) {
            // A failed put is only logged, so the user sees no change after the scan.
            e.printStackTrace();
        }
    }

    private void callWebServiceForHotelQRCodeVerification(JSONObject jsonObject) {
        // Indeterminate dialog; each path below (response, failure, or an exception while building
        // the call) dismisses it.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            Retrofit retrofit = DWFController.getInstance().getRetrofit();
            DWFWebServices apiService = retrofit.create(DWFWebServices.class);

            // The body is typed as Object, so Gson yields a generic structure that is turned back
            // into JSON text for parsing.
            Call<Object> callRetrofit = apiService.hotelQRCodeRequest(
                    new ConvertJsonToMap().jsonToMap(jsonObject));

            callRetrofit.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // A non-200 status or an empty body shows as an invalid code, not as a
                        // network error.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                String output = new Gson().toJson(response.body());
                                validateJSONReponseAndShow(output);
                            } else {
                                txtData.setText("Invalid QR Code");
                            }

                        } else {
                            txtData.setText("Invalid QR Code");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    // Log error here since request failed
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    // Only a transport failure gets the generic retry message; server-side
                    // rejections show "Invalid QR Code".
                    txtData.setText(getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            // Reached only if creating or enqueuing the call throws; closing the dialog here keeps
            // it from staying on screen.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Expects {"error": bool, "data": {"userroll": int, ...}}. A missing "error" or error=true
     * shows an invalid code. A missing "data" throws inside getJSONObject and lands in the catch,
     * which shows an invalid code too. A userroll other than 5 or 3 leaves the text unchanged.
     */
    private void validateJSONReponseAndShow(String output) {
        try {
            JSONObject jsonObject = new JSONObject(output);
            if (jsonObject.has("error")) {
                if (jsonObject.getBoolean("error")) {
                    txtData.setText("Invalid QR Code");
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        if (data.has("userroll")) {
                            // getInt also accepts a numeric string, so "userroll":"5" and
                            // "userroll":5 both lead to showTransporterCardView.
                            int userRoll = data.getInt("userroll");
                            // 5: transporter, 3: hotel
                            if (userRoll == 5) {
                                showTransporterCardView(data);
                            } else if (userRoll == 3) {
                                showHotelCardViewAndShowData(data);
                            }
                        } else {
                            txtData.setText("Invalid QR Code");
                        }
                    } else {
                        txtData.setText("Invalid QR Code");
                    }
                }
            } else {
                txtData.setText("Invalid QR Code");
            }
        } catch (Exception e) {
            // Malformed JSON, a non-boolean "error" or a non-numeric "userroll" also end here.
            e.printStackTrace();
            txtData.setText("Invalid QR Code");
        }
    }

    /**
     * The layout is shown before the amount request, so it stays visible even if that request
     * fails.
     */
    private void showTransporterCardView(JSONObject jsonObject) {
        topLinLayout.setVisibility(View.VISIBLE);
        try {
            callWebServiceForAddAmount(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies four fields from the scan reply into the request. If any of them is missing or not
     * convertible, getString or getInt throws and the request is never sent. For example, a reply
     * without scan_time only reaches the outer catch log.
     */
    private void callWebServiceForAddAmount(JSONObject data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Add_Veh_Scan_Amt");
            jsonObject.put("Hotel_User_Code", new UserDetailsBean(mContext).getUser_Code());
            jsonObject.put("Organization_Vechile_RegNo", data.getString("Organization_Vechile_RegNo"));
            // Time_Hotel_Amt and vehusercode must be numbers or numeric strings; getInt turns "40"
            // into 40.
            jsonObject.put("Time_Hotel_Amt", data.getInt("Time_Hotel_Amt"));
            jsonObject.put("vehusercode", data.getInt("vehusercode"));
            jsonObject.put("scan_time", data.getString("scan_time"));

            Retrofit retrofit = DWFController.getInstance().getRetrofit();
            DWFWebServices apiService = retrofit.create(DWFWebServices.class);
            // The request goes through the signUp endpoint, with FunctionName Add_Veh_Scan_Amt
            // choosing the operation, and the reply is read as a SignupResponse.
            Call<SignupResponse> callRetrofit = apiService.signUp(new ConvertJsonToMap().jsonToMap(jsonObject));
            callRetrofit.enqueue(new Callback<SignupResponse>() {
                @Override
                public void onResponse(@NonNull Call<SignupResponse> call, @NonNull Response<SignupResponse> response) {
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                SignupResponse signupResponse = response.body();
                                if (signupResponse != null) {
                                    // Both branches show the server's status text as a toast, so
                                    // success and error differ only in that text; non-200 or empty
                                    // replies show nothing.
                                    if (!signupResponse.getError()) {
                                        CommonUtils.showToast(mContext, signupResponse.getStatus());
                                    } else {
                                        CommonUtils.showToast(mContext, signupResponse.getStatus());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only logged; no dialog is open for this request, and the user gets no message.
                @Override
                public void onFailure(@NonNull Call<SignupResponse> call, @NonNull Throwable e) {
                    // Log error here since request failed
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reveals the layout; the passed data is not read.
     */
    private void showHotelCardViewAndShowData(JSONObject jsonObject) {
        topLinLayout.setVisibility(View.VISIBLE);
    }
}
