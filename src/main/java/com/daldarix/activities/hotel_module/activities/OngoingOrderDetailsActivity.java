/*
 * Shows the details of one ongoing order, received as a Serializable HotelUser in the "data"
 * extra: customer name and mobile, order total, how many sweets to prepare, order date and the
 * food items in a RecyclerView. initView computes all of this once from that object, and pulling
 * to refresh only rebuilds the item list from the same in-memory data. The back, complete and call
 * views share one click handler that branches on view id. A confirmed completion posts the order
 * id and closes the screen on success.
 */
package com.daldarix.activities.hotel_module.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.adapters.OngoingOrderDetailsAdapter;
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

public class OngoingOrderDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatImageView imgBack;
    private AppCompatTextView txtToolbarTitle;
    private TextView txtCompleteOrder;
    private TextView txtUserName;
    private TextView txtOrderDate;
    private TextView txtUserMobile;
    private TextView txtTapToCall;
    private TextView txtNumberOfSweets;
    private TextView txtTotalAmount;
    private RecyclerView recyclerViewPendingOrdersDetails;
    private SwipeRefreshLayout swipeRefreshLayout;


    private Context mContext;
    private OngoingOrderResponse.HotelUser singleObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_orders_details);
        initView();
        addEventListeners();

    }

    private void initView() {
        mContext = this;
        // The extra must be present, because the code below uses singleObj without a null check
        // and would fail in onCreate without "data".
        singleObj = (OngoingOrderResponse.HotelUser) getIntent().getSerializableExtra("data");
        imgBack = findViewById(R.id.imgBack);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtUserName = findViewById(R.id.txtUserName);
        txtUserMobile = findViewById(R.id.txtUserMobile);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        txtCompleteOrder = findViewById(R.id.txtCompleteOrder);
        txtOrderDate = findViewById(R.id.txtOrderDate);
        txtTapToCall = findViewById(R.id.txtTapToCall);
        txtNumberOfSweets = findViewById(R.id.txtNumberOfSweets);
        recyclerViewPendingOrdersDetails = findViewById(R.id.recyclerViewPendingOrdersDetails);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        txtUserName.setText("Name - " + singleObj.getUserName());
        txtUserMobile.setText("Mobile - " + singleObj.getUserMobile());
        // Each item's amount is a whole number (an Integer in the reply), so intValue() only
        // unboxes it; the text shows "159.0" for 99 + 60 because the sum is a double.
        double amount = 0;
        for (int i = 0; i < singleObj.getFoodItem().size(); i++) {
            amount = amount + singleObj.getFoodItem().get(i).getAmt().intValue();
        }
        txtTotalAmount.setText("Total Order amount" + " - " + getString(R.string.rs) + amount);

        txtToolbarTitle.setText(singleObj.getUserName() + " is waiting for food");
        // One piece of sweets per 150 of the order amount
        int sweets = (int) (amount / 150);
        try {
            // The cast to int truncates. An amount of 149 gives 0, so the sweets line is hidden;
            // 150 to 299 give 1, and 300 gives 2.
            if (sweets <= 0) {
                txtNumberOfSweets.setVisibility(View.GONE);
            } else {
                txtNumberOfSweets.setVisibility(View.VISIBLE);
                txtNumberOfSweets.setText("Keep the " + sweets + " Piece of sweets ready to be provided to that customer.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The date has its own try so a failure here does not stop the item list below from
            // being set up.
            txtOrderDate.setText("Date" + " - " + singleObj.getOngoingDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs last so the adapter is built only after every header view has been filled.
        prepareDataForAdpater(singleObj.getFoodItem());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    private void addEventListeners() {

        imgBack.setOnClickListener(this);
        txtCompleteOrder.setOnClickListener(this);
        txtTapToCall.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh works offline: it rebuilds the adapter from the items already held in
                // singleObj and makes no network call, so server-side changes are not picked up.
                prepareDataForAdpater(singleObj.getFoodItem());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One handler serves all three clickable views, and any other id is ignored.
        int id = view.getId();
        if (id == R.id.imgBack) {
            finish();
        } else if (id == R.id.txtCompleteOrder) {
            // The order id is passed as text and sent unchanged as Auto_id.
            showCompleteOrderDialog(String.valueOf(singleObj.getFoodAutoID()));


        } else if (id == R.id.txtTapToCall) {
            // ACTION_DIAL only opens the dialer with the number filled in. The user places the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + singleObj.getUserMobile()));
            startActivity(intent);
        }
    }

    private void prepareDataForAdpater(List<OngoingOrderResponse.HotelUser.FoodItem> foodItems) {
        // Both setRefreshing calls run on the main thread with the adapter swap between them, so
        // the spinner stops as soon as the new adapter is set.
        swipeRefreshLayout.setRefreshing(true);

        OngoingOrderDetailsAdapter adapter = new OngoingOrderDetailsAdapter(mContext, foodItems, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {

                OngoingOrderResponse.HotelUser.FoodItem singleObj = (OngoingOrderResponse.HotelUser.FoodItem) object;

            }
        });
        recyclerViewPendingOrdersDetails.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);

    }

    private void showCompleteOrderDialog(String singleOrder) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so only YES or NO closes it; YES sends the completion
        // request.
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

    private void callWebServiceForCompleteOrder(String singleOrder) {
        // The progress dialog is dismissed on every exit: a reply, a failure, or an exception
        // while building the call.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Complete_order");
            jsonObject.put("Auto_id", singleOrder);

            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).completeOrderRequest(new ConvertJsonToMap().jsonToMap(jsonObject)).enqueue(new Callback<OrderCompleteResponse>() {
                @Override
                public void onResponse(@NonNull Call<OrderCompleteResponse> call, @NonNull Response<OrderCompleteResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();

                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                OrderCompleteResponse orderCompleteResponse = response.body();
                                if (orderCompleteResponse != null) {
                                    if (!orderCompleteResponse.getError()) {
                                        CommonUtils.showToast(mContext, "Complete order Successfully");
                                        // Success closes this screen and returns to the previous
                                        // one. An error flag shows a retry toast and keeps the
                                        // user here, while non-200 replies and null bodies end
                                        // silently.
                                        finish();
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
}
