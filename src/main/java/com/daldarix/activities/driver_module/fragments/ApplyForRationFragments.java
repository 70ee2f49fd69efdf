/*
 * Shows a driver's ration items with their point balance and lets the driver redeem an item for
 * points. On first view creation it fetches the point total, and each outcome of that request then
 * fetches the gift list, which pull-to-refresh also reloads. The list is filtered to ration
 * entries and bound to an adapter together with the current totalPoints. Tapping an item leads to
 * a confirmation dialog, a local balance check and then a purchase request, after which the list
 * is reloaded. On success a dialog opens whose close button starts the points-then-list fetch
 * again. totalPoints is the shared state: the points response writes it, and the adapter and the
 * balance check read it.
 */
package com.daldarix.activities.driver_module.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.adapters.ApplyForRationAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.ApplyForRationResponse;
import com.daldarix.responsemodels.DriverGiftRedeemResponse;
import com.daldarix.responsemodels.DriverPointsResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class ApplyForRationFragments extends Fragment {

    /**
     * Root view, kept across onCreateView calls. The layout is inflated and the requests are sent
     * only the first time; later calls return this same view.
     */
    private View mView;
    /**
     * Context used for dialogs, toasts, the network check and UserDetailsBean. The one-argument
     * constructor sets it, and onAttach replaces it with the attaching context.
     */
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewRation;
    private AppCompatTextView txtTotalPoints;
    /**
     * Sum of the driver's points from the last successful points response. It starts at 0.0, so
     * until that response arrives the adapter and the balance check both see zero.
     */
    private double totalPoints = 0.0;

    public ApplyForRationFragments() {
    }

    /**
     * The lint check is suppressed for this constructor, which takes the Context that every
     * dialog, toast and request in this class uses; onAttach sets it for the no-argument one.
     */
    public ApplyForRationFragments(Context mContext) {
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
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_apply_for_ration, container, false);
            initializeView();
            addEventListeners();
            // Starts the load chain. The points response requests the gift list whatever its
            // outcome, so the list is not fetched directly here.
            callWebService();
        }
        return mView;
    }

    private void initializeView() {
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        recyclerViewRation = mView.findViewById(R.id.recyclerViewRation);
        txtTotalPoints = mView.findViewById(R.id.txtTotalPoints);

    }

    private void addEventListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads only the gift list, and the adapter is rebuilt with whatever
                // totalPoints already holds, so the balance is not fetched again.
                callWebServiceGetAllList();
            }
        });

    }

    private void callWebServiceGetAllList() {
        // Without a network the list request is skipped and only a toast is shown.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The request carries only the function name and the server returns every gift.
                // The ration entries are picked out locally in setAdapterIntoRecyclerView.
                jsonObject.put("FunctionName", "GET_Driver_Gifts");
                callWebServiceForGeAllApplyForRationList(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
        }
    }

    /**
     * Builds the point-total request for the logged-in driver's user code. The success dialog's
     * close button also calls this, so a redemption is followed by a fresh balance and list. The
     * overload callWebService(Datum) starts a redemption instead.
     */
    public void callWebService() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Driver_Total_Points");
            jsonObject.put("Driver_User_Code", new UserDetailsBean(mContext).getUser_Code());
            callWebServiceForGeAllDriverPointsStarting(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callWebServiceForGeAllApplyForRationList(JSONObject jsonObject) {
        // The spinner is turned on before enqueuing, and every outcome below turns it off again: a
        // response, a failure, or an exception while building the call.
        swipeRefreshLayout.setRefreshing(true);
        try {
            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<ApplyForRationResponse> call = dwfWebServices.getApplyForRationList(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<ApplyForRationResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApplyForRationResponse> call, @NonNull Response<ApplyForRationResponse> response) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    try {
                        // Only an HTTP 200 with a body and error false reaches the adapter. Other
                        // status codes are dropped without a message, an error flag gives a
                        // generic toast, and null data gives a no-data toast.
                        if (response.code() == 200 && response.body() != null) {
                            ApplyForRationResponse applyForRationResponse = response.body();
                            if (applyForRationResponse != null) {
                                if (!applyForRationResponse.getError()) {
                                    if (applyForRationResponse.getData() != null) {
                                        setAdapterIntoRecyclerView(applyForRationResponse.getData());
                                    } else {
                                        CommonUtils.showToast(mContext, "There is no data available.");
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
                public void onFailure(@NonNull Call<ApplyForRationResponse> call, @NonNull Throwable t) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            e.printStackTrace();
        }
    }

    private void setAdapterIntoRecyclerView(List<ApplyForRationResponse.Datum> giftList) {
        // Matching entries are copied into a new list, so the response list stays as it was. An
        // empty result still sets an adapter, which replaces any items shown before.
        List<ApplyForRationResponse.Datum> rationList = new ArrayList<>();
        for (int i = 0; i < giftList.size(); i++) {
            if (giftList.get(i).getGiftId() == 5) { // for ration only which gift id is 5
                rationList.add(giftList.get(i));
            }
        }
        // The adapter gets the value totalPoints has at this moment; a later points response
        // reaches it only when the list is bound again. Its callback returns the tapped Datum,
        // which opens the confirmation dialog.
        recyclerViewRation.setAdapter(new ApplyForRationAdapter(mContext, rationList, new GenericListenerEvent() {
            @Override
            public void callback(Object callbackObj) {
                ApplyForRationResponse.Datum datum = (ApplyForRationResponse.Datum) callbackObj;
                showTwoActionDialog(datum);
            }
        }, totalPoints));
    }

    /**
     * Asks for confirmation with a positive and a negative button. setCancelable(false) stops back
     * or an outside tap from closing it, so the driver must pick one, and only the positive button
     * goes on to the balance check.
     */
    public void showTwoActionDialog(final ApplyForRationResponse.Datum callbackObj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("आप राशन के लिए अप्लाई करना चाहते हैं ?")
                .setCancelable(false)
                .setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        callWebService(callbackObj);
                    }
                })
                .setNegativeButton("नहीं", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Entry point for a redemption, overloading callWebService(), which only fetches points. Its
     * catch also receives a NumberFormatException from parsing the gift amount further down the
     * same synchronous call chain.
     */
    public void callWebService(ApplyForRationResponse.Datum callbackObj) {
        try {
            callWebServiceForGeAllDriverPoints(callbackObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callWebServiceForGeAllDriverPoints(ApplyForRationResponse.Datum callbackObj) {
        // No request is made here. Control goes straight to the balance check against the stored
        // totalPoints.
        showTotalPointsDialog(callbackObj);
    }

    private void showTotalPointsDialog(ApplyForRationResponse.Datum callbackObj) {
        // Gift_Amt must parse as an int, and it is compared with the stored double. Example:
        // totalPoints 120.0 with Gift_Amt "150" gives 120.0 < 150, so the not-enough-points dialog
        // shows. With "100" the purchase is sent, and an equal amount also proceeds.
        if (totalPoints < Integer.parseInt(callbackObj.getGiftAmt())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("इस प्रोडक्ट को लेने के लिए आपके पास पर्याप्त पॉइंट्स नहीं हैं ")
                    .setCancelable(true)
                    .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            callWebServiceForReedemDriverPoints(callbackObj);
        }
    }

    /**
     * Sends the gift id, the amount and the driver code. The list is reloaded after any outcome,
     * including a failure or an exception while building the call. Only a 200 response with a body
     * and error false shows the success dialog.
     */
    private void callWebServiceForReedemDriverPoints(ApplyForRationResponse.Datum callbackObj) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Purchase_Driver_Gifts");
            jsonObject.put("Gift_Id", callbackObj.getGiftId());
            jsonObject.put("Gift_Amt", callbackObj.getGiftAmt());
            jsonObject.put("Driver_User_Code", new UserDetailsBean(mContext).getUser_Code());

            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<DriverGiftRedeemResponse> call = dwfWebServices.redeemDriverGift(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<DriverGiftRedeemResponse>() {
                @Override
                public void onResponse(@NonNull Call<DriverGiftRedeemResponse> call, @NonNull Response<DriverGiftRedeemResponse> response) {
                    try {
                        // The reload is requested first, so it is still sent if reading the body
                        // below throws.
                        callWebServiceGetAllList();
                        if (response.code() == 200 && response.body() != null) {
                            DriverGiftRedeemResponse driverGiftRedeemResponse = response.body();
                            if (driverGiftRedeemResponse != null) {
                                if (!driverGiftRedeemResponse.getError()) {
                                    showSuccessfullyReedemedGiftPointsDialog();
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
                public void onFailure(@NonNull Call<DriverGiftRedeemResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    callWebServiceGetAllList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callWebServiceGetAllList();
        }
    }

    private void showSuccessfullyReedemedGiftPointsDialog() {
        final AppCompatButton btnClose;
        RelativeLayout rlTop;
        // Custom dialog on a transparent window, so the layout's own background shows, with the
        // screen behind dimmed at 0.7. Neither back nor an outside tap cancels it, which leaves
        // btnClose as the only way to close it.
        final Dialog redeemedDialog = new Dialog(mContext);
        redeemedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemedDialog.setContentView(R.layout.dialog_successfully_reddemed_gift);
        redeemedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        redeemedDialog.getWindow().getAttributes().dimAmount = 0.7f;
        redeemedDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        redeemedDialog.getWindow().setGravity(Gravity.CENTER);
        redeemedDialog.setCancelable(false);
        redeemedDialog.setCanceledOnTouchOutside(false);
        redeemedDialog.show();

        rlTop = redeemedDialog.findViewById(R.id.rlTop);
        btnClose = redeemedDialog.findViewById(R.id.btnClose);

        // New layout params make rlTop span the dialog's width and wrap its content's height.
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemedDialog.dismiss();
                // Closing fetches the balance again, and that response reloads the list, so the
                // adapter is rebuilt with the updated totalPoints.
                callWebService();
            }
        });
    }

    /**
     * Points request used on first load and after a redemption. It shows no progress dialog, and
     * it requests the gift list in onResponse, in onFailure and in the catch, so the list loads
     * whatever happens to this call.
     */
    private void callWebServiceForGeAllDriverPointsStarting(JSONObject jsonObject) {
        try {
            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<DriverPointsResponse> call = dwfWebServices.getDriverPoints(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<DriverPointsResponse>() {
                @Override
                public void onResponse(@NonNull Call<DriverPointsResponse> call, @NonNull Response<DriverPointsResponse> response) {
                    try {
                        // Retrofit on Android delivers callbacks on the main thread, so the list
                        // response cannot be handled until this onResponse returns. totalPoints is
                        // therefore already summed when the adapter is built.
                        callWebServiceGetAllList();
                        if (response.code() == 200 && response.body() != null) {
                            DriverPointsResponse driverPointsResponse = response.body();
                            if (driverPointsResponse != null) {
                                if (!driverPointsResponse.getError()) {
                                    if (driverPointsResponse.getStatus() != null) {
                                        showTotalPointsDialogNormal(driverPointsResponse.getStatus());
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
                    t.printStackTrace();
                    callWebServiceGetAllList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callWebServiceGetAllList();
        }
    }

    /**
     * totalPoints is reset before summing so repeated fetches do not add up. Example: entries
     * "10.5" and "4" give 14.5, shown as "14.5", and an empty list gives 0.0. Each entry must
     * parse as a double.
     */
    private void showTotalPointsDialogNormal(List<DriverPointsResponse.Status> status) {
        totalPoints = 0.0;
        for (int i = 0; i < status.size(); i++) {
            totalPoints += Double.parseDouble(status.get(i).getDriverPoints());
        }
        txtTotalPoints.setText(String.valueOf(totalPoints));
    }

    private void callWebServiceForGeAllDriverPoints(JSONObject jsonObject) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<DriverPointsResponse> call = dwfWebServices.getDriverPoints(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<DriverPointsResponse>() {
                @Override
                public void onResponse(@NonNull Call<DriverPointsResponse> call, @NonNull Response<DriverPointsResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            DriverPointsResponse driverPointsResponse = response.body();
                            if (driverPointsResponse != null) {
                                if (!driverPointsResponse.getError()) {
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
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    private void showTotalPointsDialog(List<DriverPointsResponse.Status> status) {
        double totalPoints = 0.0;
        for (int i = 0; i < status.size(); i++) {
            totalPoints += Double.parseDouble(status.get(i).getDriverPoints());
        }
        txtTotalPoints.setText(String.valueOf(totalPoints));
    }
}
