/*
 * Lists a hotel's ongoing orders from the backend and lets staff open one or mark it complete.
 * onCreate binds the views and listeners, then loads the list if the network is up and shows the
 * empty state if it is not. A pull-to-refresh runs the same load. Each load posts a FunctionName
 * and the logged-in user code through Retrofit. The asynchronous reply either fills the
 * RecyclerView with a fresh adapter or switches to the empty-state text. Completing an order asks
 * for confirmation, posts the order's id, and on success reloads the whole list.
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
import com.daldarix.adapters.OngoingOrderAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.OngoingOrderResponse;
import com.daldarix.responsemodels.OrderCompleteResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OngoingOrderActivity extends AppCompatActivity {

    private AppCompatImageView imgBack;
    private RecyclerView recyclerViewOngoingOrders;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppCompatTextView txtNoDataFound;

    private Context mContext;
    private Handler handler;
    private boolean activityState = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_orders);
        // initView must run first because it sets mContext and the view fields that
        // addEventListeners and the load below use.
        initView();
        addEventListeners();
        // When the app starts offline it sends no request and shows the empty-state text; the user
        // can pull to retry once connected.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            prepareDataForWebserviceCalling();
        } else { // No Internet connection
            showAndVisibleComponents(true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends every view this activity inflates through ViewPump's
        // interceptors, and this happens before any layout is set.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void initView() {
        mContext = this;
        imgBack = findViewById(R.id.imgBack);
        recyclerViewOngoingOrders = findViewById(R.id.recyclerViewOngoingOrders);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
    }

    private void addEventListeners() {

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads through the same path as the first load, network check included,
                // so the list is rebuilt from a new reply rather than patched.
                prepareDataForWebserviceCalling();
            }
        });
    }

    /**
     * true shows the empty-state text and hides the list; the refresh layout stays, so a pull
     * reloads in that state too. false shows the list again.
     */
    public void showAndVisibleComponents(boolean isNoData) {
        if (isNoData) {
            txtNoDataFound.setVisibility(View.VISIBLE);
            recyclerViewOngoingOrders.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            txtNoDataFound.setVisibility(View.GONE);
            recyclerViewOngoingOrders.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void prepareDataForWebserviceCalling() {
        // The network is checked here as well as in onCreate because a refresh and a completed
        // order also call this method.
        if (CommonUtils.isNetworkAvailable(mContext)) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FunctionName", "Get_Ongoing_order_of_Hotels");
                // Hotel_code comes from the stored user details, so the list covers only the
                // logged-in account. Any exception while building the request is only printed, and
                // no request is sent.
                jsonObject.put("Hotel_code", new UserDetailsBean(mContext).getUser_Code());
                callWebServiceForGetAllOngoingOrders(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else { // No Internet connection
            showAndVisibleComponents(true);
        }
    }


    private void callWebServiceForGetAllOngoingOrders(JSONObject jsonObject) {
        // The spinner is turned on here so the first load, which has no pull gesture, shows it
        // too. The response, failure and catch paths below each turn it off again.
        swipeRefreshLayout.setRefreshing(true);
        try {
            // enqueue runs the call off the main thread. Retrofit on Android delivers onResponse
            // and onFailure back on the main thread, which is why the callbacks can touch views
            // directly. The JSON body goes through ConvertJsonToMap before it reaches the service
            // method.
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).getAllOngoingOrders(new ConvertJsonToMap().jsonToMap(jsonObject)).enqueue(new Callback<OngoingOrderResponse>() {

                @Override
                public void onResponse(@NonNull Call<OngoingOrderResponse> call, @NonNull Response<OngoingOrderResponse> response) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    try {
                        // The list appears only for an HTTP 200 whose body has the error flag
                        // false and a non-empty order list. Every other outcome ends in the empty
                        // state, and only the error-flag case also shows a toast. For example, a
                        // 200 reply with error false and an empty list shows the empty text with
                        // no toast.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                OngoingOrderResponse ongoingOrderResponse = response.body();
                                if (ongoingOrderResponse != null) {
                                    if (!ongoingOrderResponse.getError()) {

                                        if (ongoingOrderResponse.getHotelUser() != null && ongoingOrderResponse.getHotelUser().size() > 0) {
                                            showAndVisibleComponents(false);
                                            showData(ongoingOrderResponse.getHotelUser());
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
                        // Any exception while reading the reply also falls back to the empty state
                        // instead of leaving the old list on screen.
                        e.printStackTrace();
                        showAndVisibleComponents(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OngoingOrderResponse> call, @NonNull Throwable t) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    showAndVisibleComponents(true);
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            // This runs when building or enqueuing the call throws before any callback can run, so
            // the spinner is cleared here.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            showAndVisibleComponents(true);
            e.printStackTrace();
        }
    }


    private void showData(List<OngoingOrderResponse.HotelUser> hotelUser) {

        // Each successful load replaces the previous adapter with a new one. The first listener
        // receives an order and opens its details screen; the second receives an order and asks
        // whether to complete it.
        OngoingOrderAdapter ongoingOrderAdapter = new OngoingOrderAdapter(mContext, hotelUser, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {

                OngoingOrderResponse.HotelUser singleObj = (OngoingOrderResponse.HotelUser) object;
                Intent detailsIntent = new Intent(mContext, OngoingOrderDetailsActivity.class);
                // The order travels as a Serializable extra under "data", the key that
                // OngoingOrderDetailsActivity reads in initView.
                detailsIntent.putExtra("data", singleObj);
                startActivity(detailsIntent);

            }
        }, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {
                OngoingOrderResponse.HotelUser singleObj = (OngoingOrderResponse.HotelUser) object;
                showCompleteOrderDialog(singleObj);
            }
        });

        recyclerViewOngoingOrders.setAdapter(ongoingOrderAdapter);
    }

    private void showCompleteOrderDialog(OngoingOrderResponse.HotelUser singleOrder) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // only YES or NO closes it. YES sends the request.
        builder.setMessage("Are you sure you want to complete this order?")
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callWebServiceForCompleteOrder(singleOrder);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void callWebServiceForCompleteOrder(OngoingOrderResponse.HotelUser singleOrder) {
        // This indeterminate progress dialog stays up until the reply, the failure or the catch
        // block below dismisses it.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Complete_order");
            // The server identifies the order by its food auto id.
            jsonObject.put("Auto_id", singleOrder.getFoodAutoID());

            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).completeOrderRequest(new ConvertJsonToMap().jsonToMap(jsonObject)).enqueue(new Callback<OrderCompleteResponse>() {
                @Override
                public void onResponse(@NonNull Call<OrderCompleteResponse> call, @NonNull Response<OrderCompleteResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();

                    }
                    try {
                        // Non-200 replies and null bodies end silently once the dialog has closed.
                        // Only a reply with the error flag set shows the retry toast.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                OrderCompleteResponse orderCompleteResponse = response.body();
                                if (orderCompleteResponse != null) {
                                    if (!orderCompleteResponse.getError()) {
                                        CommonUtils.showToast(mContext, "Complete order Successfully");
                                        // The list reloads after success so it shows the server's
                                        // current set of ongoing orders.
                                        prepareDataForWebserviceCalling();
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
                public void onFailure(@NonNull Call<OrderCompleteResponse> call, @NonNull Throwable t) {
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

    @Override
    protected void onPause() {
        super.onPause();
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
        activityState = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = false;
    }

}
