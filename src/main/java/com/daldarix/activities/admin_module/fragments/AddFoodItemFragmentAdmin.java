/*
 * Admin form that adds one food item under a chosen category. On the first view creation it loads
 * the category list from the server, when online, into allCategoryData. Tapping the category label
 * opens a dialog listing those categories, and picking one stores it in categoryObj and shows its
 * name. Submit needs a selected category and a non-empty trimmed name, then sends a JSON request
 * holding the name, the category's meal id and status "1". A successful add resets the name and
 * the selection but keeps the loaded category list for further entries. Both requests run behind a
 * modal progress dialog that each exit path dismisses.
 */
package com.daldarix.activities.admin_module.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.FoodCategoryAdapter;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.AddFoodCategoryResponse;
import com.daldarix.responsemodels.AllFoodCategoryResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class AddFoodItemFragmentAdmin extends Fragment implements View.OnClickListener {

    /**
     * Assigned by the Context constructor and again by onAttach; used for toasts, network checks,
     * both progress dialogs and the category dialog.
     */
    private Context mContext;

    // Views
    private View mView;
    private AppCompatTextView txtSelectFoodCategory;
    private TextInputEditText edtFoodName;
    private AppCompatButton btnSubmit;

    /**
     * Stays null until the category request returns without an error flag; while it is null or
     * empty the category dialog does not open.
     */
    private List<AllFoodCategoryResponse.Datum> allCategoryData;
    /**
     * The category picked in the dialog; submit refuses while it is null, and a successful add
     * sets it back to null.
     */
    private AllFoodCategoryResponse.Datum categoryObj;

    public AddFoodItemFragmentAdmin() {
    }

    public AddFoodItemFragmentAdmin(Context ctx) {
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
        // The view is cached, so binding and the category fetch happen only on the first call;
        // returning to the fragment does not fetch again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_food_item_admin, container, false);
            initView();
            addEventListeners();

            // If offline here, the list is never loaded for this view, because the fetch is
            // started from nowhere else in this class.
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
            } else {
                callWebServiceForGetAllFoodCategory();
            }
        }

        return mView;
    }

    private void initView() {
        txtSelectFoodCategory = mView.findViewById(R.id.txtSelectFoodCategory);
        edtFoodName = mView.findViewById(R.id.edtFoodName);
        btnSubmit = mView.findViewById(R.id.btnSubmit);
    }

    private void addEventListeners() {
        txtSelectFoodCategory.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The category label opens the picker; the submit button validates and sends.
        switch (v.getId()) {

            case R.id.txtSelectFoodCategory:
                showFoodCategoryDialog();
                break;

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
        // The category is checked before the name, so with neither filled in the user is first
        // asked for a category.
        if (categoryObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_food_category));
        } else {
            String foodName = edtFoodName.getText().toString().trim();

            if (TextUtils.isEmpty(foodName)) {
                CommonUtils.showToast(mContext, getString(R.string.please_enter_food_name));
            } else if (!CommonUtils.isNetworkAvailable(mContext)) {
                CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
            } else {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FunctionName", "Add_Food_Item");

                    jsonObject.put("Food_Name", foodName);
                    // The server receives the category's meal id, not its display name.
                    jsonObject.put("Food_Category", categoryObj.getMealId());
                    jsonObject.put("Food_Status", "1");

                    if (CommonUtils.isNetworkAvailable(mContext)) {
                        callWebServiceForAddFood(jsonObject);
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This method calls web service to add food in food category
     *
     * @param jsonObject json object
     */
    private void callWebServiceForAddFood(JSONObject jsonObject) {
        // The indeterminate dialog opens before the request and is dismissed in onResponse,
        // onFailure or the outer catch.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);

        try {
            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            // The request uses the service's addFoodCategory call and AddFoodCategoryResponse
            // type; the FunctionName in the body is Add_Food_Item.
            dwfWebServices.addFoodCategory(new ConvertJsonToMap().jsonToMap(jsonObject))
                    .enqueue(new Callback<AddFoodCategoryResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AddFoodCategoryResponse> call, @NonNull Response<AddFoodCategoryResponse> response) {
                            // The dialog is dismissed before the reply is examined, so it closes
                            // even if reading the body throws.
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();

                            try {
                                if (response.code() == 200) {
                                    if (response.body() != null) {

                                        AddFoodCategoryResponse addFoodCategoryResponse = response.body();

                                        if (addFoodCategoryResponse != null) {
                                            if (!addFoodCategoryResponse.getError()) {
                                                CommonUtils.showToast(mContext, addFoodCategoryResponse.getStatus());

                                                // Resetting the name, the label text and categoryObj
                                                // together means the next item needs a fresh
                                                // category choice.
                                                edtFoodName.setText("");
                                                txtSelectFoodCategory.setText(getString(R.string.select_food_category));
                                                categoryObj = null;
                                            } else {
                                                // On an error flag the form is left as it is, so the
                                                // user can retry with the same input.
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

                            // Transport failures are logged only; no toast is shown.
                            t.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // No callback will run if setting up the call throws, so the dialog is closed here.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            e.printStackTrace();
        }
    }

    /**
     * This method will show food category options dialog
     */
    private void showFoodCategoryDialog() {
        // With no categories loaded, tapping the label does nothing and shows no message.
        if (allCategoryData != null && allCategoryData.size() != 0) {
            Dialog listDialog = new Dialog(mContext);
            // The dialog has no title bar and a transparent background, so only the layout's own
            // shape shows.
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The 0.7 dim level applies only together with FLAG_DIM_BEHIND on the next line.
            listDialog.getWindow().getAttributes().dimAmount = 0.7f;
            listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            listDialog.getWindow().setGravity(Gravity.CENTER);
            // Closing the dialog with back or an outside tap leaves the current selection
            // unchanged.
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            // The dialog_roles layout must contain views with the ids recyclerView, dialog_title
            // and rlTop, because they are used without null checks.
            RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView textViewTitle = listDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);

            textViewTitle.setText("Select food category");
            // The header is stretched to the full dialog width, with its height fitting its
            // content.
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Choosing a row closes the dialog, stores that row as categoryObj and shows its meal
            // name on the label, which submit then relies on.
            FoodCategoryAdapter adapter = new FoodCategoryAdapter(mContext, allCategoryData, object -> {
                listDialog.dismiss();

                categoryObj = (AllFoodCategoryResponse.Datum) object;
                txtSelectFoodCategory.setText(categoryObj.getMealName());
            });

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * This method calls web service to get all food categories
     *
     */
    private void callWebServiceForGetAllFoodCategory() {
        // The same dialog pattern as the add request; here it blocks the form until the categories
        // arrive or the call fails.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);

        try {
            JSONObject jsonObject = new JSONObject();
            // This request sends only the function name, with no user or filter fields.
            jsonObject.put("FunctionName", "Get_Food_Category");

            ConvertJsonToMap convertJsonToMap = new ConvertJsonToMap();

            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            dwfWebServices.getAllFoodCategory(convertJsonToMap.jsonToMap(jsonObject))
                    .enqueue(new Callback<AllFoodCategoryResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AllFoodCategoryResponse> call, @NonNull Response<AllFoodCategoryResponse> response) {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();

                            try {
                                if (response.code() == 200) {
                                    if (response.body() != null) {

                                        AllFoodCategoryResponse allFoodCategoryResponse = response.body();

                                        if (allFoodCategoryResponse != null) {

                                            if (!allFoodCategoryResponse.getError()) {
                                                // On success the whole list is replaced; if the
                                                // server sends a null or empty list, the picker will
                                                // not open.
                                                allCategoryData = allFoodCategoryResponse.getData();
                                            } else {
                                                // On an error flag allCategoryData keeps its
                                                // previous value, which is null on the first load.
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
                        public void onFailure(@NonNull Call<AllFoodCategoryResponse> call, @NonNull Throwable t) {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();

                            // If loading fails, the failure is logged only and the picker stays
                            // unusable until the view is created anew.
                            t.printStackTrace();
                        }
                    });

        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            e.printStackTrace();
        }
    }
}
