/*
 * Verifies a one-time code that the user types and then logs them in. The launching Intent
 * supplies the mobile number and email, and the back and verify controls are wired to one click
 * handler. Pressing verify checks the input and the network, then fetches this device's Firebase
 * instance ID token asynchronously. The code, email, mobile and token are then posted to the
 * server through Retrofit. On success the first status entry is saved to preferences as
 * user-details JSON along with a login flag, and the user's role picks which dashboard opens as a
 * fresh task; failures are shown as toasts.
 */
package com.daldarix.activities.common_activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldarix.R;
import com.daldarix.activities.admin_module.activities.AdminDashboardActivity;
import com.daldarix.activities.cab_module.activities.CabDashboardActivity;
import com.daldarix.activities.driver_module.activities.DriverDashboard;
import com.daldarix.activities.hotel_module.activities.HotelSignupDashboard;
import com.daldarix.activities.individual_traveller.activities.IndividualTravellerDashboard;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.LoginResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.daldarix.utils.DWFPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves both the back image and the verify button, told apart by view id, and the
 * class also receives completion callbacks from the OTP view.
 */
public class OTPActivity extends AppCompatActivity implements View.OnClickListener, OnOtpCompletionListener {

    /**
     * ************************************(Components)**********************************************
     **/
    private AppCompatImageView imgBack;
    /**
     * Shows the prompt built in initView, which includes the mobile number taken from the Intent.
     */
    private AppCompatTextView txtPleaseVerifyText;
    /**
     * Holds the code the user types; its text is read only when verify is pressed, not as digits
     * arrive.
     */
    private OtpView otp_view;
    private AppCompatButton btnVerify;
    /**
     * ************************************(Variables)**********************************************
     **/
    private String otp, mobile, email;
    /**
     * Set to the activity itself in initView, so it is null until onCreate has run; the
     * asynchronous callbacks use it for toasts, the progress dialog and dashboard intents.
     */
    private Context mContext;

    /**
     * Intent extra names under which a caller starting this screen must put the mobile number and
     * email.
     */
    public static final String KEY_MOBILE = "KEY_MOBILE";
    public static final String KEY_OTP = "KEY_OTP";
    public static final String KEY_EMAIL = "KEY_EMAIL";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screen);
        // initView must run before addEventListeners because the listeners are attached to the
        // view fields that initView looks up.
        initView();
        addEventListeners();
    }

    /**
     * Used to initialisation of components
     */
    private void initView() {
        mContext = this;
        // If an extra is missing its value is null, so the prompt shows the text null and the
        // request later omits that key, because JSONObject.put with a null value removes the
        // mapping.
        mobile = getIntent().getStringExtra(OTPActivity.KEY_MOBILE);
        email = getIntent().getStringExtra(OTPActivity.KEY_EMAIL);

        imgBack = findViewById(R.id.imgBack);
        txtPleaseVerifyText = findViewById(R.id.txtPleaseVerifyText);
        otp_view = findViewById(R.id.otp_view);
        btnVerify = findViewById(R.id.btnVerify);

        //Set Mobile Number
        txtPleaseVerifyText.setText("Please type the verification code sent to +91-" + mobile);
    }

    /**
     * Used to initialisation of event listeners
     */
    private void addEventListeners() {
        // Click Event Listeners
        imgBack.setOnClickListener(this);
        // The completion listener is registered, but a login request only ever starts from the
        // verify button.
        otp_view.setOtpCompletionListener(this);
        btnVerify.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view inflated
        // by this activity; this has to happen here, before setContentView inflates the layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /*
     * Used to setup keyboard hiding for activity layout
     * */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // Every non-EditText view gets a listener that hides the soft keyboard on any touch.
            view.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(OTPActivity.this);
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still run after the keyboard is hidden.
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses depth-first so every descendant receives the listener; a container gets one
            // before its children, while EditText views are never ViewGroups and so are skipped
            // entirely.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                //Finish the activity
                finish();
                break;
            // Verify only starts validation; the network request follows only if the checks and
            // the token lookup both succeed.
            case R.id.btnVerify:
                checkValidation();
                break;
        }
    }

    /**
     * Method is used for check validation
     */
    private void checkValidation() {
        // Trimmed, so a code made only of spaces counts as empty and produces the prompt toast.
        String otp_code = otp_view.getText().toString().trim();
        if (TextUtils.isEmpty(otp_code)) {
            CommonUtils.showToast(mContext, "Please enter otp");
        } else {
            // Connectivity is checked before the token lookup, so no Firebase or server work
            // starts while offline.
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
            } else {
                // The server checks the code that the user typed; the app never gets the OTP.
                otp = otp_code;
                // The token lookup is asynchronous, and the login request is sent from its
                // completion callback, so callWebServiceForLogin always receives a token obtained
                // on this path.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                // On failure nothing else has started yet, because the progress
                                // dialog is shown only inside callWebServiceForLogin, so a toast
                                // is all that is needed.
                                if (!task.isSuccessful()) {
                                    CommonUtils.showToast(mContext, "Something went wrong please try again.");
                                    return;
                                }
                                // Get new Instance ID token
                                String token = task.getResult().getToken();
                                callWebServiceForLogin(token);
                            }
                        });
            }
        }
    }

    /**
     * Web service call for Login
     *
     * @param firebase_token Firebase instance ID token of this device
     */
    private void callWebServiceForLogin(String firebase_token) {
        // Show Progress Bar
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);

        // The dialog is created before the try, so both the outer catch and the Retrofit callbacks
        // can dismiss it; if building the request throws, the catch dismisses it and no call is
        // made.
        try {
            //FunctionName:VERIFY_OTP_LOGIN
            JSONObject params = new JSONObject();
            // FunctionName selects the server operation; the whole object is converted to a map by
            // ConvertJsonToMap and sent through loginNew.
            params.put("FunctionName", "VERIFY_OTP_LOGIN");
            params.put("Username", email);
            params.put("Otp", otp);
            params.put("Mobile", mobile);
            params.put("firebase_token", firebase_token);

            // Make Service call
            Call<LoginResponse> call = DWFController.getInstance().getRetrofit().create(DWFWebServices.class).loginNew(new ConvertJsonToMap().jsonToMap(params));
            // enqueue returns at once, and Retrofit on Android delivers onResponse or onFailure on
            // the main thread, which lets them show toasts and start activities directly.
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                    //Hide Progress dialog
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        // The dialog is dismissed first, so every outcome below, including an
                        // exception caught at the end, leaves no dialog on screen.
                        mProgressDialog.dismiss();
                    }

                    try {
                        // Only HTTP 200 with a body is processed; for example a 401, or a 200
                        // whose body is null, falls through to the generic error toast.
                        if (response.code() == 200 && response.body() != null) {
                            LoginResponse mLoginResponse = response.body();
                            if (mLoginResponse != null) {
                                // The server's error flag, not the HTTP code, decides whether the
                                // code was accepted; an error of true leads to the invalid-otp
                                // toast instead.
                                if (!mLoginResponse.getError()) {
                                    CommonUtils.showToast(mContext, "Login successfully");
                                    List<LoginResponse.Status> arrStatus = mLoginResponse.getStatus();

                                    // Only the first status entry is read, and its fields are
                                    // copied under these fixed keys into one JSON object that is
                                    // stored as a string.
                                    JSONObject userDetails = new JSONObject();
                                    try {
                                        userDetails.put("User_Code", arrStatus.get(0).getUserCode());
                                        userDetails.put("User_Name", arrStatus.get(0).getUserName());
                                        userDetails.put("User_EmailId", arrStatus.get(0).getUserEmailId());
                                        userDetails.put("User_MobileNo", arrStatus.get(0).getUserMobileNo());
                                        userDetails.put("User_LoginId", arrStatus.get(0).getUserLoginId());
                                        userDetails.put("User_UserRoll", arrStatus.get(0).getUserUserRoll());
                                        userDetails.put("User_Status", arrStatus.get(0).getUserStatus());
                                        userDetails.put("User_Profile_Status", arrStatus.get(0).getUserProfileStatus());
                                        userDetails.put("UserRoll_Code", arrStatus.get(0).getUserRollCode());
                                        userDetails.put("UserRoll_Name", arrStatus.get(0).getUserRollName());
                                        userDetails.put("UserRoll_Status", arrStatus.get(0).getUserRollStatus());
                                        userDetails.put("UserRoll_Entity", arrStatus.get(0).getUserRollEntity());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Both preferences are written before the dashboard is chosen,
                                    // because the role is then read through a UserDetailsBean
                                    // built from the context rather than from arrStatus directly.
                                    DWFPreferences.setLoginStatus(mContext, true);
                                    DWFPreferences.setUserDetailsJson(mContext, userDetails.toString());

                                    // Go to dashboard(Main) Activity
                                    // 1 => Admin
                                    // 3 => Hotel
                                    // 7 => Individual traveller
                                    // 9 => Driver
                                    // 10 => Cab
                                    UserDetailsBean mUserDetailsBean = new UserDetailsBean(mContext);

                                    // Each matched role starts its dashboard with CLEAR_TASK and
                                    // NEW_TASK, which clears the existing task, including this
                                    // screen, before calling finish; for example role 9 opens
                                    // DriverDashboard. Any other role value matches default and
                                    // the user stays on this screen.
                                    switch (mUserDetailsBean.getUser_UserRoll()) {
                                        case 1: //Admin role
                                            Intent iAdmin = new Intent(mContext, AdminDashboardActivity.class);
                                            iAdmin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(iAdmin);
                                            finish();
                                            break;
                                        case 3: //Hotel role
                                            Intent iHotel = new Intent(mContext, HotelSignupDashboard.class);
                                            iHotel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(iHotel);
                                            finish();
                                            break;
                                        case 7: //Traveller role
                                            Intent iTraveller = new Intent(mContext, IndividualTravellerDashboard.class);
                                            iTraveller.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(iTraveller);
                                            finish();
                                            break;
                                        case 10: //Cab role
                                            Intent iCab = new Intent(mContext, CabDashboardActivity.class);
                                            iCab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(iCab);
                                            finish();
                                            break;
                                        case 9: //Driver role
                                            Intent iDriver = new Intent(mContext, DriverDashboard.class);
                                            iDriver.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(iDriver);
                                            finish();
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    CommonUtils.showToast(mContext, "Please enter valid otp");
                                }
                            }
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response is only printed, after the
                        // dialog has already been dismissed.
                        e.printStackTrace();
                    }
                }

                // Retrofit calls this for network errors or failures while creating the request or
                // reading the response, not for non-200 HTTP codes, which arrive in onResponse.
                @Override
                public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                    //Hide Progress dialog
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (final Exception e) {
            // Hide Progress Dialog
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * OtpView calls this once all digits are entered; the body is empty, so completing the code
     * starts nothing until verify is pressed.
     */
    @Override
    public void onOtpCompleted(String otp) {
    }
}
