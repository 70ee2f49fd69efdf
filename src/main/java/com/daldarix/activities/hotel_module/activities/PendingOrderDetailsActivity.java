/*
 * Shows one pending order that arrives in the launching Intent as a serialized extra, and lets the
 * hotel accept it, reject it or call the customer. initView reads the order into singleObj and
 * fills the name, mobile, date, total, sweets hint and item list; every click handler and the
 * swipe refresh then reuse that same object. Accept and Reject each open a YES/NO confirmation,
 * then post a FunctionName plus Auto_id map through the Retrofit service. A reply whose error flag
 * is false shows a toast and closes the screen. Swipe refresh makes no network call: it rebuilds
 * the list from the order already in memory.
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
import com.daldarix.adapters.PendingOrderDetailsAdapter;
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

public class PendingOrderDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private AppCompatImageView imgBack;
    private AppCompatTextView txtToolbarTitle;
    private TextView txtUserName, txtUserMobile, txtTotalAmount, txtOrderDate, txtAccept, txtReject, txtTapToCall, txtNumberOfSweets;
    private RecyclerView recyclerViewPendingOrdersDetails;
    /**
     * The order being shown, read once in initView from the "data" extra. All later handlers
     * dereference it without a null check, so the launching Intent has to carry it.
     */
    private PendingOrderResponse.HotelUser singleObj;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initView, because every findViewById there looks up views in this
        // inflated layout.
        setContentView(R.layout.activity_pending_orders_details);

        initView();

        addEventListeners();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump sends every view this activity inflates through
        // ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void initView() {
        mContext = PendingOrderDetailsActivity.this;
        // The extra under key "data" is cast straight to PendingOrderResponse.HotelUser; any other
        // type stored under that key throws ClassCastException here.
        singleObj = (PendingOrderResponse.HotelUser) getIntent().getSerializableExtra("data");
        imgBack = findViewById(R.id.imgBack);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtUserName = findViewById(R.id.txtUserName);
        txtUserMobile = findViewById(R.id.txtUserMobile);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        txtOrderDate = findViewById(R.id.txtOrderDate);
        txtAccept = findViewById(R.id.txtAccept);
        txtReject = findViewById(R.id.txtReject);
        txtTapToCall = findViewById(R.id.txtTapToCall);
        txtNumberOfSweets = findViewById(R.id.txtNumberOfSweets);

        recyclerViewPendingOrdersDetails = findViewById(R.id.recyclerViewPendingOrdersDetails);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The list is filled before the text fields. prepareDataForAdpater only needs the views
        // found above and the item list.
        prepareDataForAdpater(singleObj.getFoodItem());
        txtUserName.setText("Name - " + singleObj.getUserName());
        txtUserMobile.setText("Mobile - " + singleObj.getUserMobile());
        // The sum is kept as a double even though each term is an int, so the label prints a
        // decimal. For example, items of 100 and 200 show as "300.0".
        double grandTotal = 0;
        // Each amount is a whole number (an Integer in the reply), so intValue() only unboxes it
        // before it is added.
        for (int k = 0; k < singleObj.getFoodItem().size(); k++) {
            grandTotal = grandTotal + singleObj.getFoodItem().get(k).getAmt().intValue();
        }
        txtTotalAmount.setText("Total Order amount - " + getString(R.string.rs) + grandTotal);
        txtToolbarTitle.setText(singleObj.getUserName());
        try {
            txtOrderDate.setText("Date - " + singleObj.getPendingDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast truncates, giving one piece of sweets per full 150 of the total. A total of
        // 320.0 gives 320/150 = 2.13, so 2; any total under 150 gives 0, and the hint is hidden.
        int number = (int) (grandTotal / 150);
        try {
            if (number <= 0)
                txtNumberOfSweets.setVisibility(View.GONE);
            else {
                txtNumberOfSweets.setVisibility(View.VISIBLE);
                txtNumberOfSweets.setText("Keep the " + number + " Piece of sweets ready to be provided to that customer.");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addEventListeners() {
        imgBack.setOnClickListener(this);
        txtAccept.setOnClickListener(this);
        txtReject.setOnClickListener(this);
        txtTapToCall.setOnClickListener(this);
        // Refresh reuses the item list already held in singleObj, so it redraws the same items and
        // fetches nothing new.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                prepareDataForAdpater(singleObj.getFoodItem());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in addEventListeners route here; any other id falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            case R.id.txtAccept:
                // The order's auto id is turned into a String and later sent as the Auto_id field.
                showAcceptOrderDialog(String.valueOf(singleObj.getFoodAutoID()));
                break;

            case R.id.txtReject:
                showRejectOrderDialog(String.valueOf(singleObj.getFoodAutoID()));
                break;

            case R.id.txtTapToCall:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + singleObj.getUserMobile()));
                startActivity(intent);
                break;
        }
    }

    /**
     * Each call builds a fresh adapter instead of updating the existing one. The refresh spinner
     * is switched on and off in the same synchronous pass, so it stops as soon as the adapter is
     * set.
     */
    private void prepareDataForAdpater(List<PendingOrderResponse.HotelUser.FoodItem> foodItem) {
        swipeRefreshLayout.setRefreshing(true);
        PendingOrderDetailsAdapter adapter = new PendingOrderDetailsAdapter(mContext, foodItem, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {
                PendingOrderResponse.HotelUser.FoodItem singleObj = (PendingOrderResponse.HotelUser.FoodItem) object;
            }
        });
        recyclerViewPendingOrdersDetails.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showAcceptOrderDialog(final String autoId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is not cancelable, back or an outside tap cannot close it; only YES
        // or NO can.
        builder.setMessage("Are you sure you want to Accept this order?").setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The id was captured when the dialog was built, so YES sends the order
                        // that was on screen when the dialog opened.
                        callWebServiceForAcceptOrder(autoId);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void showRejectOrderDialog(final String autoId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to Reject this order?").setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callWebServiceForRejectOrder(autoId);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void callWebServiceForRejectOrder(String autoId) {
        // The progress dialog is dismissed in onResponse, onFailure and the outer catch, so each
        // path that ends the request also closes it.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is built as a JSONObject, then flattened by ConvertJsonToMap into the map
            // that the service method takes.
            jsonObject.put("FunctionName", "Reject_order");
            jsonObject.put("Auto_id", autoId);

            DWFWebServices webServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            webServices.rejectOrderRequest(new ConvertJsonToMap().jsonToMap(jsonObject)).enqueue(new Callback<RejectOrderResponse>() {
                @Override
                public void onResponse(@NonNull Call<RejectOrderResponse> call, @NonNull Response<RejectOrderResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        // Only HTTP 200 with a body is handled. Any other status ends here without
                        // a message, and the screen stays open.
                        if (response.code() == 200 && response.body() != null) {
                            RejectOrderResponse rejectOrderResponse = response.body();
                            if (rejectOrderResponse != null) {
                                // An error flag of false means success: a toast is shown and
                                // finish() returns to the previous screen. An error flag of true
                                // keeps the screen open with a generic retry message.
                                if (!rejectOrderResponse.getError()) {
                                    CommonUtils.showToast(mContext, "Reject order Successfully");
                                    finish();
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
                public void onFailure(@NonNull Call<RejectOrderResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void callWebServiceForAcceptOrder(String autoId) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            // This mirrors the reject request, but with FunctionName "Accept_order". The response
            // handling below follows the same 200-plus-error-flag rule.
            jsonObject.put("FunctionName", "Accept_order");
            jsonObject.put("Auto_id", autoId);

            DWFWebServices webServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            webServices.acceptOrderRequest(new ConvertJsonToMap().jsonToMap(jsonObject)).enqueue(new Callback<AcceptOrderResponse>() {
                @Override
                public void onResponse(@NonNull Call<AcceptOrderResponse> call, @NonNull Response<AcceptOrderResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            AcceptOrderResponse acceptOrderResponse = response.body();
                            if (acceptOrderResponse != null) {
                                // If the server reports success, the activity finishes; if it
                                // reports an error, the activity stays open so the user can try
                                // again.
                                if (!acceptOrderResponse.getError()) {
                                    CommonUtils.showToast(mContext, "Accept order Successfully");
                                    finish();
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
                public void onFailure(@NonNull Call<AcceptOrderResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
