/*
 * Login screen that sends a SEND_OTP_LOGIN request for the entered login id and, on success, opens
 * OTPActivity with the mobile number from the response. submit reads only the login id, checks
 * that it is not empty and that a network is present, then hands it to callWebServiceForSendOTP.
 * The sign-up link opens AllSignUpActivity on top of this screen.
 */
package com.daldarix.activities.common_activities;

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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldarix.R;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.OTPResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.material.textfield.TextInputEditText;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private TextInputEditText edtLoginId;
    private AppCompatEditText edtPassword;
    private AppCompatButton btnLogin;
    private AppCompatTextView txtSignUp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        initView();
        addEventListeners();
        // Runs after setContentView so every view under parentLayout is reached.
        setupUI(findViewById(R.id.parentLayout));
    }

    private void initView() {
        mContext = this;
        edtLoginId = findViewById(R.id.edtLoginId);
        edtPassword = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        txtSignUp = findViewById(R.id.txtSignUp);
    }

    private void addEventListeners() {
        btnLogin.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes this activity's view inflation pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                submit();
                break;
            case R.id.txtSignUp:
               // This screen is not finished here. A successful sign-up clears the task and opens
               // a fresh LoginActivity instead of returning to this one.
               startActivity(new Intent(mContext, AllSignUpActivity.class));
                break;

        }
    }

    /**
     * Every non-EditText view in the tree hides the keyboard on touch, and returns false so normal
     * touch handling continues. Fields are skipped so focusing them still shows the keyboard.
     */
    public void setupUI(View view) {

        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {

                    CommonUtils.hideSoftKeyboard(LoginActivity.this);
                    return false;
                }

            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }

    }

    private void submit() {
        // Only the ends are trimmed, and the result is sent as Username.
        String loginId = edtLoginId.getText().toString().trim();
        if (TextUtils.isEmpty(loginId)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_email_id));
            return;
        }
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
            return;
        }
         callWebServiceForSendOTP(loginId);


    }


    private void callWebServiceForSendOTP(String loginId) {

        // Shown before the try so the catch can dismiss it if building the request throws.
        final ProgressDialog mProgressDialog = ProgressDialog.show(LoginActivity.this, "", getString(R.string.loading), true);
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "SEND_OTP_LOGIN");
            jsonObject.put("Username", loginId);

            // The request goes through DWFWebServices.verifyOTP with FunctionName SEND_OTP_LOGIN
            // as the map's selector.
            Call<OTPResponse> call = DWFController.getInstance().getRetrofit().create(DWFWebServices.class).verifyOTP(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<OTPResponse>() {
                @Override
                public void onResponse(@NonNull Call<OTPResponse> call, @NonNull Response<OTPResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            OTPResponse otpResponse = response.body();
                            // A null body object and getError true both show the same "valid email
                            // address" toast, and no screen change follows.
                            if(otpResponse ==null){
                                CommonUtils.showToast(mContext, "Please enter valid email address");
                                return;
                            }

                            if (otpResponse.getError()) {
                                CommonUtils.showToast(mContext, "Please enter valid email address");
                                return;
                            }
                            // On success, OTPActivity receives the mobile number returned by the
                            // server and the login id as typed. This activity stays in the back
                            // stack, so Back from OTPActivity returns here.
                            Intent intent = new Intent(mContext, OTPActivity.class);
                            intent.putExtra(OTPActivity.KEY_MOBILE, otpResponse.getMobile());
                            intent.putExtra(OTPActivity.KEY_EMAIL, loginId);
                            startActivity(intent);
                        } else {
                            // Any non-200 code or null body falls to the generic retry message.
                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OTPResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                    // Network or conversion failures dismiss the dialog and show the generic retry
                    // message.
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });

        } catch (Exception ex) {
            // Reached if JSON building or enqueuing throws. The dialog is closed so the screen is
            // not left blocked, and the error is only logged.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            ex.printStackTrace();
        }
    }
    
}
