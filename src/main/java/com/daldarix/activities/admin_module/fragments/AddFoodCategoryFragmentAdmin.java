/*
 * Admin form that adds one food category. Pressing submit trims the typed name and checks that it
 * is not empty and that the network is up. It then builds a JSON request holding the function
 * name, the name and a fixed status of "1", and sends it asynchronously behind a modal progress
 * dialog. On success the server's status text is shown in a toast and the field is cleared. An
 * error flag gives a generic toast, and other outcomes are only logged after the dialog closes.
 * The inflated view is cached, so later onCreateView calls return the same view and keep its typed
 * text.
 */
package com.daldarix.activities.admin_module.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.AddFoodCategoryResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The suppression is needed because this fragment also takes a Context in a constructor, beside
 * the no-argument constructor the framework uses to recreate fragments; onAttach sets the context.
 */
@SuppressLint("ValidFragment")
public class AddFoodCategoryFragmentAdmin extends Fragment implements View.OnClickListener {

    /**
     * Assigned by the Context constructor and again by onAttach, which overwrites it with the
     * attaching context; toasts, the network check and the progress dialog all use it.
     */
    private Context mContext;

    // Views
    private View mView;
    private TextInputEditText edtFoodCategoryName;
    private AppCompatButton btnSubmit;

    public AddFoodCategoryFragmentAdmin() {
    }

    public AddFoodCategoryFragmentAdmin(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, view binding and listener setup happen only the first time; afterwards the
        // cached view is returned unchanged.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_food_category_admin, container, false);
            initView();
            addEventListeners();
        }

        return mView;
    }

    private void initView() {
        edtFoodCategoryName = mView.findViewById(R.id.edtFoodCategoryName);
        btnSubmit = mView.findViewById(R.id.btnSubmit);
    }

    private void addEventListeners() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered here.
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * This method will validate input fields and submit data after validation
     *
     */
    private void submit() {
        // Trimming makes a name of only spaces count as empty, for example "   " becomes "" and
        // triggers the prompt toast.
        String categoryName = edtFoodCategoryName.getText().toString().trim();

        // Checks run in order: an empty name first, then the network, and the request is built
        // only when both pass.
        if (TextUtils.isEmpty(categoryName)) {
            CommonUtils.showToast(mContext, getString(R.string.enter_food_category_name));
        } else if (!CommonUtils.isNetworkAvailable(mContext)) {
            CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FunctionName", "Add_Food_Category");
                jsonObject.put("Category_Name", categoryName);
                // Every category added from this form is sent with status "1".
                jsonObject.put("Category_Status", "1");

                callWebServiceForAddFoodCategory(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method calls web service to add new food category
     *
     * @param jsonObject json object
     */
    private void callWebServiceForAddFoodCategory(JSONObject jsonObject) {
        // The indeterminate dialog opens before the request; each exit path (response, failure, or
        // an exception while setting up) dismisses it.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);

        try {
            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            dwfWebServices.addFoodCategory(new ConvertJsonToMap().jsonToMap(jsonObject))
                    .enqueue(new Callback<AddFoodCategoryResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AddFoodCategoryResponse> call, @NonNull Response<AddFoodCategoryResponse> response) {
                            // The dialog is dismissed before the reply is examined, so it closes
                            // even if reading the body throws.
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            try {
                                // A non-200 code or a null body just closes the dialog, with no
                                // message to the user.
                                if (response.code() == 200) {
                                    if (response.body() != null) {

                                        AddFoodCategoryResponse addFoodCategoryResponse = response.body();

                                        if (addFoodCategoryResponse != null) {
                                            if (!addFoodCategoryResponse.getError()) {
                                                CommonUtils.showToast(mContext, addFoodCategoryResponse.getStatus());
                                                // The field is cleared only on success, so after an
                                                // error the user can resubmit the same text.
                                                edtFoodCategoryName.setText("");
                                            } else {
                                                CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AddFoodCategoryResponse> call, @NonNull Throwable t) {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            // Transport failures are logged only; the user sees the dialog close
                            // with no toast.
                            t.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // No callback will run if creating the service or converting the map throws, so the
            // dialog is closed here.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
