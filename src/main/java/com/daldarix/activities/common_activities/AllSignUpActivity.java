/*
 * Collects a role, full name, email address and phone number, checks them locally and posts a
 * SIGNUP request. On success it restarts the task at LoginActivity. onCreate starts an
 * asynchronous GET_ROLES fetch whose result fills rolesList. The role picker dialog reads that
 * list, and when the list is still empty, tapping the picker starts another fetch instead of
 * opening the dialog. Picking an entry stores it in role, which submit requires before any other
 * check. Each request is built as a JSONObject, turned into a map by ConvertJsonToMap and sent
 * through the Retrofit instance from DWFController, with a progress dialog shown until the
 * callback runs.
 */
package com.daldarix.activities.common_activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.RolesAdapter;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.GetRolesResponse;
import com.daldarix.responsemodels.SignupResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputEditText;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllSignUpActivity extends AppCompatActivity implements View.OnClickListener {
    private static int RC_SIGN_IN = 100;
    private final static String EMAIL = "email";
    private AppCompatTextView txtSelectRoles;
    private TextInputEditText edtFullName;
    private TextInputEditText edtEmailAddress;
    private TextInputEditText edtMobileNumber;
    private AppCompatButton btnSignUp;
    private Context mContext;
    /**
     * Set only by a GET_ROLES response with code 200 and a non-empty data list; while it is null
     * or empty, the picker refetches instead of opening.
     */
    private List<GetRolesResponse.Datum> rolesList;
    /**
     * Role picked in showRolesDialog; null until the user picks one, and submit refuses to send
     * while it is null.
     */
    private GetRolesResponse.Datum role;
    /**
     * Role picked through showRolesDialogGoogle, kept apart from role so the two pickers do not
     * overwrite each other.
     */
    private GetRolesResponse.Datum roleGoogle;
    private GoogleSignInClient mGoogleSignInClient;
    private SignInButton signInButton;
    private AppCompatImageView imgFacebook, imgGoogle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_signup);
        initView();
        // Listeners are attached to views that initView looks up, so initView must run first.
        addEventListeners();
        // Starting the role fetch here gives it time to finish before the user first taps the role
        // picker.
        callWebServiceForGetAllRoleList();
        // Runs after setContentView so the whole inflated tree under parentLayout exists to
        // receive touch listeners.
        setupUI(findViewById(R.id.parentLayout));
    }

    private void initView() {
        mContext = this;

        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);

        txtSelectRoles = findViewById(R.id.txtSelectRoles);
        edtFullName = findViewById(R.id.edtFullName);
        edtEmailAddress = findViewById(R.id.edtEmailAddress);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        btnSignUp = findViewById(R.id.btnSignUp);
        imgFacebook = findViewById(R.id.imgFacebook);
        imgGoogle = findViewById(R.id.imgGoogle);
    }

    private void addEventListeners() {
        btnSignUp.setOnClickListener(this);
        txtSelectRoles.setOnClickListener(this);
        signInButton.setOnClickListener(this);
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
            case R.id.btnSignUp:
                submit();
                break;
            case R.id.txtSelectRoles:
                showRolesDialog();
                break;

        }
    }

    /**
     * Walks the view tree depth first, and every non-EditText view, ViewGroups included, gets a
     * listener that hides the soft keyboard on touch. EditTexts are skipped, so tapping a field
     * does not close the keyboard that the tap opens.
     */
    public void setupUI(View view) {

        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {

                    CommonUtils.hideSoftKeyboard(AllSignUpActivity.this);
                    // Returning false leaves the touch unconsumed, so clicks, scrolling and other
                    // normal handling still happen after the keyboard is hidden.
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

    /**
     * Checks run in a fixed order (role, name, email present, email format, phone present, phone
     * length, network), and the first failure shows a toast and stops. Text is trimmed only at the
     * ends.
     */
    private void submit() {
        if(role == null){
            CommonUtils.showToast(mContext, "Please select role.");
            return;
        }
        String fullName = edtFullName.getText().toString().trim();
        if (TextUtils.isEmpty(fullName)) {
            CommonUtils.showToast(mContext, "Please enter full name.");
            return;
        }
        String emailId = edtEmailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(emailId)) {
            CommonUtils.showToast(mContext, "Please enter email address");
            return;
        }
        if (!CommonUtils.isValidEmail(emailId)) {
            CommonUtils.showToast(mContext, "Please enter valid email address");
            return;
        }
        String mobileNumber = edtMobileNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            CommonUtils.showToast(mContext, "Please enter your phone number");
            return;
        }
        // Counts characters, not digits: "98765 43210" is 11 characters because the inner space is
        // kept, so it is rejected.
        if (mobileNumber.length() != 10) {
            CommonUtils.showToast(mContext, "Please enter valid phone number");
            return;
        }
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
            return;
        }

        // Any JSONException from put lands in the catch, which only prints the stack trace, so no
        // request is sent and the user sees nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "SIGNUP");
            // The server receives the role's code under role_id, while the label shown to the user
            // is getUserRollName.
            jsonObject.put("role_id", role.getUserRollCode());
            jsonObject.put("full_name", fullName);
            jsonObject.put("email_id", emailId);
            jsonObject.put("mobile_number", mobileNumber);
            callWebServiceForSignUp(jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void callWebServiceForGetAllRoleList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "GET_ROLES");

            // A new progress dialog opens on each call, including each refetch triggered from the
            // role picker.
            ProgressDialog mProgressDialog = ProgressDialog.show(AllSignUpActivity.this, "", getString(R.string.loading), true);
            Call<GetRolesResponse> call = DWFController.getInstance().getRetrofit().create(DWFWebServices.class).getAllRoles(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<GetRolesResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetRolesResponse> call, @NonNull Response<GetRolesResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    // A non-200 code, a null body or an empty list leaves rolesList unchanged
                    // without any message. The user only finds out when the picker tries to fetch
                    // again.
                    if (response.code() == 200 && response.body() != null) {
                        GetRolesResponse rolesResponse = response.body();
                        if (rolesResponse == null ||
                                rolesResponse.getData() == null ||
                                rolesResponse.getData().size() == 0) {
                            return;
                        }

                        rolesList = rolesResponse.getData();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetRolesResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    // A network failure is only logged, and rolesList keeps its previous value.
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no roles loaded it starts a fetch and returns without a dialog, so the user must tap
     * again once the list arrives.
     */
    private void showRolesDialog() {
        if (rolesList == null || rolesList.size() == 0) {
            callWebServiceForGetAllRoleList();
            return;
        }
        final Dialog listDialog = new Dialog(mContext);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_roles);
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with FLAG_DIM_BEHIND, a dim amount of 0.7 darkens the screen behind the dialog
        // to 70 percent.
        listDialog.getWindow().getAttributes().dimAmount = 0.7f;
        listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        listDialog.getWindow().setGravity(Gravity.CENTER);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.show();

        RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
        // Makes the top container fill the dialog's width and wrap its content's height.
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        recyclerView.setAdapter(new RolesAdapter(mContext, rolesList, new GenericListenerEvent() {
            @Override
            public void callback(Object obj) {
                // The adapter passes back the tapped GetRolesResponse.Datum. A later pick
                // overwrites role, and the label shows the latest name.
                role = (GetRolesResponse.Datum) obj;
                listDialog.dismiss();
                txtSelectRoles.setText(role.getUserRollName());

            }
        }));
    }

    /**
     * Same dialog as showRolesDialog, but the pick goes to roleGoogle and its name to
     * txtSelectRolesDialog.
     */
    private void showRolesDialogGoogle() {
        if (rolesList == null || rolesList.size() == 0) {
            callWebServiceForGetAllRoleList();
            return;
        }
        final Dialog listDialog = new Dialog(mContext);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_roles);
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.getWindow().getAttributes().dimAmount = 0.7f;
        listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        listDialog.getWindow().setGravity(Gravity.CENTER);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.show();

        RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        recyclerView.setAdapter(new RolesAdapter(mContext, rolesList, new GenericListenerEvent() {
            @Override
            public void callback(Object obj) {
                roleGoogle = (GetRolesResponse.Datum) obj;
                listDialog.dismiss();
                txtSelectRolesDialog.setText(roleGoogle.getUserRollName());

            }
        }));
    }

    /**
     * Receives the role name picked in showRolesDialogGoogle.
     */
    private AppCompatTextView txtSelectRolesDialog;
    private TextInputEditText edtMobileNumberDialog;
    private AppCompatButton btnSubmitDialogGoogle;

    private void callWebServiceForSignUp(JSONObject jsonObject) {
        // Shown before the try so the catch can dismiss it if building or enqueuing the call
        // throws.
        final ProgressDialog mProgressDialog = ProgressDialog.show(AllSignUpActivity.this, "", getString(R.string.loading), true);
        try {
            Call<SignupResponse> call = DWFController.getInstance().getRetrofit().create(DWFWebServices.class).signUp(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<SignupResponse>() {
                @Override
                public void onResponse(@NonNull Call<SignupResponse> call, @NonNull Response<SignupResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    try {
                        // A non-200 code or a null body dismisses the dialog and shows nothing,
                        // leaving the form as it was.
                        if (response.code() == 200 && response.body() != null) {
                            SignupResponse signupResponse = response.body();
                            if (signupResponse != null) {
                                // getError false means the account was created. CLEAR_TASK
                                // together with NEW_TASK removes every activity in the task,
                                // including the LoginActivity that opened this screen, so Back
                                // cannot return to the form.
                                if (!signupResponse.getError()) {
                                    CommonUtils.showToast(mContext, signupResponse.getStatus());
                                    Intent intent =
                                            new Intent(mContext, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    // The server's status text explains the rejection, and the
                                    // form stays filled so the user can correct it.
                                    CommonUtils.showToast(mContext, signupResponse.getStatus());
                                }

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SignupResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                    // Only transport-level failures reach here; server-side rejections come
                    // through onResponse with getError true.
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });

        } catch (Exception ex) {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            ex.printStackTrace();
        }
    }


}
