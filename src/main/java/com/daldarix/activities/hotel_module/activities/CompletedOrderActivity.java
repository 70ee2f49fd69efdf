/*
 * Lists a hotel's completed orders. On creation and on each pull-to-refresh it checks connectivity
 * and builds a request with the function name and the logged-in user's code as hotel code. It then
 * fetches the orders asynchronously through the shared Retrofit service while the refresh spinner
 * shows. A non-empty list becomes a fresh adapter on the recycler view, and every other outcome
 * switches to the no-data text. Tapping an order opens the details screen with that order passed
 * as the "data" extra.
 */
package com.daldarix.activities.hotel_module.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.adapters.CompleteOrderAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.CompleteOrderResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedOrderActivity extends AppCompatActivity {

    private Context mContext;

    private AppCompatImageView imgBack;

    private RecyclerView recyclerViewCompletedOrders;

    private SwipeRefreshLayout swipeRefreshLayout;

    private AppCompatTextView txtNoDataFound;

    private Handler handler;

    /**
     * True between onResume and the next onPause; onPause, onStop and onDestroy each set it to
     * false.
     */
    private boolean activityState = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_orders);
        initView();
        addEventListeners();

        // Without a network no request is made and the no-data state shows; a later
        // pull-to-refresh can retry.
        if (CommonUtils.isNetworkAvailable(mContext))
            prepareDataForWebserviceCalling();
        else
            showAndVisibleComponents(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * mContext is assigned here, so this must run before the first request, which uses it for the
     * network check and the user bean.
     */
    private void initView() {
        mContext = this;
        imgBack = findViewById(R.id.imgBack);
        recyclerViewCompletedOrders = findViewById(R.id.recyclerViewCompletedOrders);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
    }

    private void addEventListeners() {

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each pull re-runs the whole request path, including the connectivity check.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                prepareDataForWebserviceCalling();
            }
        });
    }


    /**
     * True shows the no-data text and hides the list; the refresh layout stays, so a pull reloads.
     * False shows the list again.
     */
    public void showAndVisibleComponents(boolean status) {
        if (status) {
            txtNoDataFound.setVisibility(View.VISIBLE);
            recyclerViewCompletedOrders.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            txtNoDataFound.setVisibility(View.GONE);
            recyclerViewCompletedOrders.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The connectivity check is repeated here because pull-to-refresh calls this method directly
     * rather than going through onCreate.
     */
    private void prepareDataForWebserviceCalling() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jBody = new JSONObject();
                jBody.put("FunctionName", "Get_Complete_order_of_Hotels");
                // The logged-in user's code is sent as the hotel code; if building the JSON
                // throws, the error is only logged and the list is left as it was.
                jBody.put("Hotel_code", new UserDetailsBean(mContext).getUser_Code());

                callWebServiceForGetAllCompleteOrders(jBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAndVisibleComponents(true);
        }

    }

    private void callWebServiceForGetAllCompleteOrders(JSONObject jBody) {

        // The spinner is turned on for both the first load and refreshes; every callback branch
        // and the outer catch turn it off again.
        swipeRefreshLayout.setRefreshing(true);

        try {
            Map<String, Object> mParam = new ConvertJsonToMap().jsonToMap(jBody);
            DWFWebServices restService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<CompleteOrderResponse> mCall = restService.getAllCompleteOrders(mParam);
            mCall.enqueue(new Callback<CompleteOrderResponse>() {
                @Override
                public void onResponse(@NonNull Call<CompleteOrderResponse> call,
                                       @NonNull Response<CompleteOrderResponse> mResponse) {

                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                    try {
                        // Checks run in order: HTTP 200, non-null body, error flag false,
                        // non-empty list, and the list shows only when all hold. E.g. a 200 reply
                        // with error false and zero orders still shows the no-data view, and an
                        // error of true also shows a no-data toast.
                        if (mResponse.code() == 200) {
                            if (mResponse.body() != null) {

                                CompleteOrderResponse completeOrderResponse = mResponse.body();

                                if (completeOrderResponse != null) {
                                    if (!completeOrderResponse.getError()) {
                                        if (completeOrderResponse.getHotelUser() != null &&
                                                completeOrderResponse.getHotelUser().size() > 0) {
                                            showAndVisibleComponents(false);
                                            showData(completeOrderResponse.getHotelUser());
                                        } else
                                            showAndVisibleComponents(true);
                                    } else {
                                        showAndVisibleComponents(true);
                                        CommonUtils.showToast(mContext,getString(R.string.no_data_found));
                                    }
                                } else
                                    showAndVisibleComponents(true);

                            } else {
                                showAndVisibleComponents(true);
                            }

                        } else {
                            showAndVisibleComponents(true);
                        }

                    } catch (Exception e) {
                        // An exception while reading or binding the reply is logged, and the
                        // no-data view is shown.
                        e.printStackTrace();
                        showAndVisibleComponents(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CompleteOrderResponse> call, @NonNull Throwable t) {

                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    showAndVisibleComponents(true);
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            // Reached when building the map, the service or the call throws before enqueueing; the
            // no-data view is shown directly.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            showAndVisibleComponents(true);
            e.printStackTrace();
        }
    }

    /**
     * A new adapter replaces the old one on every successful load, so the list reflects the latest
     * reply.
     */
    private void showData(List<CompleteOrderResponse.HotelUser> hotelUser) {
        CompleteOrderAdapter completeOrderAdapter = new CompleteOrderAdapter(mContext, hotelUser, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {
                // The adapter hands back the clicked order. It is sent as the "data" extra, which
                // the details screen reads with getSerializableExtra, so the model has to stay
                // serializable.
                CompleteOrderResponse.HotelUser item = (CompleteOrderResponse.HotelUser) object;
                Intent intent = new Intent(mContext, CompletedOrderDetailsActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
            }
        });
        recyclerViewCompletedOrders.setAdapter(completeOrderAdapter);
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
