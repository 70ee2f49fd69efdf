/*
 * Lists a hotel's pending orders fetched from a Retrofit web service and lets the user accept,
 * reject or open each one. Every request is a JSONObject carrying a FunctionName key, converted to
 * a map by ConvertJsonToMap and enqueued, so results arrive later in callbacks on the activity.
 * Startup, pull-to-refresh and each successful accept or reject all run
 * prepareDataForWebserviceCalling, which ends by building a fresh adapter in showData. No network,
 * an empty list, an error flag or any failure lands in showAndVisibleComponents(true), the empty
 * state, which stays pullable so the user can retry.
 */
package com.daldarix.activities.hotel_module.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.adapters.PendingOrderAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AcceptOrderResponse;
import com.daldarix.responsemodels.PendingOrderResponse;
import com.daldarix.responsemodels.RejectOrderResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no copy of the orders; the list lives only in the adapter that each successful load
 * creates.
 */
public class PendingOrderActivity extends AppCompatActivity {

    /**
     * Assigned in initView, so it is null until then; every network check and toast depends on it.
     */
    private Context mContext;
    private AppCompatImageView imgBack;
    private RecyclerView recyclerViewPendingOrders;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppCompatTextView txtNoDataFound;
    /**
     * True only between onResume and onPause; pause, stop and destroy all set it back to false.
     */
    private boolean activityState = true;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_orders);
        // initView must run first: the listeners attach to the views it finds, and the network
        // check below needs mContext, which it assigns.
        initView();
        addEventListeners();

        // Offline at start, no request is made and the empty state shows; a later pull re-checks
        // the network through the same path.
        if (CommonUtils.isNetworkAvailable(mContext))
            prepareDataForWebserviceCalling();
        else
            showAndVisibleComponents(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void initView() {
        // The activity itself is the context, so dialogs and toasts built from mContext belong to
        // this window.
        mContext = PendingOrderActivity.this;
        imgBack = findViewById(R.id.imgBack);
        recyclerViewPendingOrders = findViewById(R.id.recyclerViewPendingOrders);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
    }

    private void addEventListeners() {
        imgBack.setOnClickListener(view -> finish());
        // A pull reruns the full load; the spinner it starts is cleared in the request callbacks.
        swipeRefreshLayout.setOnRefreshListener(this::prepareDataForWebserviceCalling);
    }

    /**
     * Passing true shows the "no data" text and hides the list; the SwipeRefreshLayout stays, so
     * a pull on the empty state reloads. Passing false shows the list again.
     */
    public void showAndVisibleComponents(boolean boolData) {
        if (boolData) {
            txtNoDataFound.setVisibility(View.VISIBLE);
            recyclerViewPendingOrders.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            txtNoDataFound.setVisibility(View.GONE);
            recyclerViewPendingOrders.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

    }

    private void prepareDataForWebserviceCalling() {
        // The check is repeated here because pulls and the reload after accept or reject call this
        // method directly, not through onCreate.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FunctionName", "Get_Pending_order_of_Hotels");
                // The hotel code is read from the stored user details each time, so the current
                // user's orders are requested.
                jsonObject.put("Hotel_code", new UserDetailsBean(mContext).getUser_Code());

                callWebServiceForGetAllPendingOrders(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAndVisibleComponents(true);
        }
    }

    private void callWebServiceForGetAllPendingOrders(JSONObject jsonObject) {
        // Turning the spinner on here makes the first load show it too, not only a pull.
        swipeRefreshLayout.setRefreshing(true);
        try {
            DWFWebServices webServices = DWFController
                    .getInstance()
                    .getRetrofit()
                    .create(DWFWebServices.class);
            // The service method receives the JSON flattened to a map rather than a JSON body.
            Call<PendingOrderResponse> call = webServices.getAllPendingOrders(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<PendingOrderResponse>() {
                @Override
                public void onResponse(@NonNull Call<PendingOrderResponse> call, @NonNull Response<PendingOrderResponse> response) {
                    // Cleared before any branch, so every outcome below, success or not, stops the
                    // spinner.
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    try {
                        // Only exactly 200 counts; for example a 204 or a 500 both fall to the
                        // empty state without a toast.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                PendingOrderResponse mResponse = response.body();
                                if (mResponse != null) {
                                    // An error flag from the server gives the empty state plus a
                                    // "no data" toast, while a success with a null or zero-size
                                    // list gives the empty state silently.
                                    if (!mResponse.getError()) {
                                        if (mResponse.getHotelUser() != null && mResponse.getHotelUser().size() > 0) {
                                            showAndVisibleComponents(false);
                                            showData(mResponse.getHotelUser());
                                        } else {
                                            showAndVisibleComponents(true);
                                        }
                                    } else {
                                        showAndVisibleComponents(true);
                                        CommonUtils.showToast(mContext, getString(R.string.no_data_found));
                                    }
                                } else {
                                    showAndVisibleComponents(true);
                                }
                            } else {
                                showAndVisibleComponents(true);
                            }
                        } else {
                            showAndVisibleComponents(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAndVisibleComponents(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PendingOrderResponse> call, @NonNull Throwable t) {
                    // Retrofit calls this for network errors and for bodies it cannot convert;
                    // both clear the spinner and show the empty state.
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    showAndVisibleComponents(true);
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            // Reached when creating the service or converting the map throws synchronously; no
            // callback will run, so the spinner is stopped here.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            showAndVisibleComponents(true);
            e.printStackTrace();
        }
    }

    /**
     * A new adapter replaces the previous one on each load, so the list shows exactly the latest
     * fetch.
     */
    private void showData(List<PendingOrderResponse.HotelUser> mList) {
        PendingOrderAdapter pendingOrderAdapter = new PendingOrderAdapter(
                mContext,
                mList,
                object -> {
                    // The adapter hands back a plain Object; each cast assumes it passes back one
                    // of the HotelUser items given to it in mList.
                    PendingOrderResponse.HotelUser singleObj = (PendingOrderResponse.HotelUser) object;
                    showAcceptOrderDialog(singleObj);
                },
                objectRejectOrder -> {
                    PendingOrderResponse.HotelUser singleObjRejectOrder = (PendingOrderResponse.HotelUser) objectRejectOrder;
                    showRejectOrderDialog(singleObjRejectOrder);
                },
                objectViewDetails -> {
                    PendingOrderResponse.HotelUser singleObjViewDetails = (PendingOrderResponse.HotelUser) objectViewDetails;
                    Intent intent = new Intent(mContext, PendingOrderDetailsActivity.class);
                    // Passing the whole item as an extra compiles only because HotelUser is
                    // Parcelable or Serializable; the details screen reads it under the key
                    // "data".
                    intent.putExtra("data", singleObjViewDetails);
                    startActivity(intent);
                }
        );
        recyclerViewPendingOrders.setAdapter(pendingOrderAdapter);
    }

    private void showAcceptOrderDialog(PendingOrderResponse.HotelUser singleObj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to Accept this order?");
        // Not cancelable, so back presses and outside touches do nothing; only YES or NO closes
        // it.
        builder.setCancelable(false);

        builder.setPositiveButton(
                "YES",
                (dialog, id) -> callWebServiceForAcceptOrder(singleObj));

        builder.setNegativeButton(
                "NO",
                (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showRejectOrderDialog(PendingOrderResponse.HotelUser singleObj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to Reject this order?");
        // Same rules as the accept dialog: only YES or NO closes it, and YES sends the reject
        // request.
        builder.setCancelable(false);

        builder.setPositiveButton(
                "YES",
                (dialog, id) -> callWebServiceForRejectOrder(singleObj));

        builder.setNegativeButton(
                "NO",
                (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void callWebServiceForRejectOrder(PendingOrderResponse.HotelUser singleObj) {
        // Shown before the request is built, so each exit path below must dismiss it; the
        // callbacks capture this local, not a field.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Reject_order");
            // The order is identified to the server only by its FoodAutoID, sent as Auto_id.
            jsonObject.put("Auto_id", singleObj.getFoodAutoID());

            DWFWebServices webServices = DWFController
                    .getInstance()
                    .getRetrofit()
                    .create(DWFWebServices.class);
            Call<RejectOrderResponse> call = webServices.rejectOrderRequest(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<RejectOrderResponse>() {
                @Override
                public void onResponse(@NonNull Call<RejectOrderResponse> call, @NonNull Response<RejectOrderResponse> response) {
                    // A screen left meanwhile has lost its dialog's window and has nothing to
                    // reload.
                    if (isDestroyed())
                        return;
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        // On a non-200 code the dialog is dismissed and a message shown; the
                        // list is not reloaded.
                        if (response.code() == 200) {
                            // A 200 with a null body dismisses the progress dialog and shows
                            // nothing else: no toast and no reload.
                            if (response.body() != null) {
                                RejectOrderResponse mResponse = response.body();
                                if (mResponse != null) {
                                    if (!mResponse.getError()) {
                                        CommonUtils.showToast(mContext, "Reject order Successfully");
                                        // The list is refetched so it shows the server's state
                                        // after the rejection, with spinner and empty-state
                                        // handling as on a pull.
                                        prepareDataForWebserviceCalling();
                                    } else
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
                public void onFailure(@NonNull Call<RejectOrderResponse> call, @NonNull Throwable t) {
                    if (isDestroyed())
                        return;
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            // A synchronous error while building the request dismisses the progress dialog without
            // a toast, so the user sees nothing more.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the reject flow step for step, sending Accept_order and reading an
     * AcceptOrderResponse instead.
     */
    private void callWebServiceForAcceptOrder(PendingOrderResponse.HotelUser singleObj) {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Accept_order");
            jsonObject.put("Auto_id", singleObj.getFoodAutoID());

            DWFWebServices webServices = DWFController
                    .getInstance()
                    .getRetrofit()
                    .create(DWFWebServices.class);
            Call<AcceptOrderResponse> call = webServices.acceptOrderRequest(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<AcceptOrderResponse>() {
                @Override
                public void onResponse(@NonNull Call<AcceptOrderResponse> call, @NonNull Response<AcceptOrderResponse> response) {
                    // A screen left meanwhile has lost its dialog's window and has nothing to
                    // reload.
                    if (isDestroyed())
                        return;
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        // A non-200 code shows the generic error toast and does not reload; a 200
                        // with a null body shows nothing.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                AcceptOrderResponse mResponse = response.body();
                                if (mResponse != null) {
                                    if (!mResponse.getError()) {
                                        CommonUtils.showToast(mContext, "Accept order Successfully");
                                        // Reloads the list after a successful accept, again via
                                        // the network check, so offline here gives the empty
                                        // state.
                                        prepareDataForWebserviceCalling();
                                    } else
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
                public void onFailure(@NonNull Call<AcceptOrderResponse> call, @NonNull Throwable t) {
                    if (isDestroyed())
                        return;
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as no longer in the foreground; onResume sets it back.
        activityState = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared again on stop in case the activity reaches stop without a preceding pause having
        // left it false.
        activityState = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left false at destroy; the request callbacks above check isDestroyed() instead.
        activityState = false;
    }
}
