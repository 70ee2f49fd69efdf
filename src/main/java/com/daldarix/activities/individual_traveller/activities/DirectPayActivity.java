/*
 * Collects an amount, a hotel and an optional percentage promo code, runs a gateway payment for
 * the discounted total, then records the paid order with the app's backend. On start the hotel
 * list loads; picking a hotel loads that hotel's promo codes, and picking a code computes
 * discountAmount from the entered amount. Pressing pay re-checks the code, fetches a checksum for
 * the order from a separate server and hands the order to PaytmPGService, whose callbacks land
 * back in this activity. On TXN_SUCCESS the transaction details, hotel, code and discount are
 * posted as a Direct_Pay request, and a successful reply clears the form. hotelObj, promoCodeObj
 * and discountAmount are the shared state each step reads, so they must still describe the paid
 * order when the gateway callback arrives.
 */
package com.daldarix.activities.individual_traveller.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.PromoCodeAdapter;
import com.daldarix.adapters.RouteByHotelsAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AllHotelsResponseWithoutRoute;
import com.daldarix.responsemodels.DirectPayResponse;
import com.daldarix.responsemodels.PromoCodeResponse;
import com.daldarix.utils.CommonConstants;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.daldarix.utils.paytm.Api;
import com.daldarix.utils.paytm.Checksum;
import com.daldarix.utils.paytm.Paytm;
import com.google.android.material.textfield.TextInputEditText;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as both the click listener for its own views and the gateway's transaction callback, so
 * `this` is passed in both roles.
 */
public class DirectPayActivity extends AppCompatActivity implements View.OnClickListener, PaytmPaymentTransactionCallback {

    private final int paymentRequestCode = 1;

    private TextInputEditText edtAmount;
    private AppCompatImageView imgBack;
    private AppCompatTextView txtSelectHotel, txtSelectPromoCode, txtRemovePromoCode, txtItemTotal, txtCouponDiscount, txtToPay;
    private AppCompatButton btnPay;

    /**
     * Null until the hotel request returns a non-empty list; showHotelsDialog treats null and
     * empty the same way.
     */
    private List<AllHotelsResponseWithoutRoute.Datum> allHotelsList;
    /**
     * Null until the user picks a hotel; submit refuses to pay without it, and both the promo code
     * request and the Direct_Pay record read its id.
     */
    private AllHotelsResponseWithoutRoute.Datum hotelObj;
    /**
     * Amount taken off the entered amount; every path that drops or rejects a code sets it back to
     * 0, so with promoCodeObj null it is always 0.
     */
    private double discountAmount;

    /**
     * Codes for the currently chosen hotel only; the hotel picker clears it before loading the new
     * hotel's codes.
     */
    private List<PromoCodeResponse.Status> promoCodeList;
    /**
     * The chosen code, or null; each path that rejects a code sets it to null, which is how submit
     * learns the code no longer applies.
     */
    private PromoCodeResponse.Status promoCodeObj;

    /**
     * Set in initView and used for toasts and dialogs inside anonymous callbacks, where `this`
     * would name the callback instead of the activity.
     */
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_pay);
        // initView must run first: it finds the views the listeners attach to and sets mContext,
        // which the progress dialogs of the requests below need.
        initView();
        addEventListeners();

        // Loads asynchronously; until the reply arrives the hotel picker answers "No hotels
        // found."
        callWebServiceForGetAllHotels();
        // Fetches only when a hotel is already chosen; otherwise the per-hotel fetch runs from the
        // hotel picker.
        callWebServiceForGetPromocode();
    }

    private void addEventListeners() {
        btnPay.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtSelectHotel.setOnClickListener(this);
        txtSelectPromoCode.setOnClickListener(this);
        txtRemovePromoCode.setOnClickListener(this);
    }

    private void initView() {
        mContext = this;
        imgBack = findViewById(R.id.imgBack);
        txtSelectHotel = findViewById(R.id.txtSelectHotel);
        edtAmount = findViewById(R.id.edtAmount);
        btnPay = findViewById(R.id.btnPay);
        txtSelectPromoCode = findViewById(R.id.txtSelectPromoCode);
        txtRemovePromoCode = findViewById(R.id.txtRemovePromoCode);
        txtItemTotal = findViewById(R.id.txtItemTotal);
        txtCouponDiscount = findViewById(R.id.txtCouponDiscount);
        txtToPay = findViewById(R.id.txtToPay);
    }

    @Override
    public void onClick(View v) {
        // One handler for the five clickable views, dispatched on view id.
        switch (v.getId()) {
            case R.id.btnPay:
                submit();
                break;

            case R.id.imgBack:
                finish();
                break;

            case R.id.txtRemovePromoCode:
                removePromoCodeAndCalculate();
                break;

            case R.id.txtSelectHotel:
                showHotelsDialog();
                break;

            case R.id.txtSelectPromoCode:
                showPromoCodeDialog();
                break;
        }
    }

    /**
     * Validates the form, settles the discount, then starts a payment in two asynchronous steps: a
     * checksum request, and on its reply the gateway transaction. Nothing is recorded here;
     * recording waits for onTransactionResponse.
     */
    private void submit() {

        String amount = edtAmount.getText().toString().trim();

        // A blank field stops here, before the hotel check, so the user is told about the amount
        // first.
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(this, "Enter amount", Toast.LENGTH_SHORT).show();
            return;
        }

        if (hotelObj == null) {
            Toast.makeText(this, "please select hotel", Toast.LENGTH_SHORT).show();
            return;
        }
        double actualAmount = Double.parseDouble(amount);

        // The discount follows the amount as it is now; a code that no longer applies stops here.
        if (promoCodeObj != null) {
            checkPromoCodeAndCalculateAmount();
            // checkPromoCodeAndCalculateAmount nulls promoCodeObj on any rejection; for example,
            // lowering the amount from 1000 to 300 under a 500 minimum ends the payment, and its
            // toast has already told the user why.
            if (promoCodeObj == null) {
                return;
            }
        }
        // Worked example: 1000 entered with a 10% code gives discountAmount 100, so 900 is
        // charged; without a code discountAmount is 0 and the full amount is charged.
        double amtToTransfer = actualAmount - discountAmount;

        // Each press makes a new 32-hex-character order id and customer id, so a retried payment
        // is a separate order.
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        String custId = UUID.randomUUID().toString().replaceAll("-", "");

        // A separate Retrofit client is built on each press against the checksum server, apart
        // from the DWFController client used for backend calls.
        final Api api = new Retrofit.Builder()
                .baseUrl(CommonConstants.BASE_URL_CHECKSUM)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);


        // The callback address carries the same order id the order itself uses.
        String callbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;

        // Locale.US forces a dot as decimal separator whatever the device language, so 900 becomes
        // "900.00".
        String txnAmount = String.format(Locale.US, "%.2f", amtToTransfer);

        // Bundles the order fields so that the checksum request and the gateway order read
        // identical values through the same getters.
        final Paytm paytm = new Paytm("YOUR_MERCHANT_ID",
                "WAP",
                txnAmount,
                "APPPROD",
                callbackUrl,
                "Retail105",
                orderId,
                custId);


        // The checksum is computed server-side over exactly these fields; the gateway order built
        // later must carry the same values for it to match.
        Call<Checksum> call = api.getChecksum(
                paytm.getmId(),
                paytm.getOrderId(),
                paytm.getCustId(),
                paytm.getChannelId(),
                paytm.getTxnAmount(),
                paytm.getWebsite(),
                paytm.getCallBackUrl(),
                paytm.getIndustryTypeId()
        );


        call.enqueue(new Callback<Checksum>() {
            @Override
            public void onResponse(@NonNull Call<Checksum> call, @NonNull Response<Checksum> response) {
                // Only a reply with a body starts the payment; a missing body or a failed call
                // just shows a toast and leaves the form as it is.
                if (response.body() != null) {
                    initializePaytmPayment(response.body().getChecksumHash(), paytm);
                } else {
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Checksum> call, @NonNull Throwable t) {
                t.printStackTrace();
                CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }


    /**
     * Turns the order fields plus the server checksum into the parameter map the gateway order
     * expects, then opens the gateway's payment screen. The keys must match the fields sent for
     * the checksum one for one.
     */
    private void initializePaytmPayment(String checksumHash, Paytm paytm) {
        // Uses the production environment, so real transactions are started.
        PaytmPGService pgService = PaytmPGService.getProductionService();

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("MID", paytm.getmId());
        paramMap.put("ORDER_ID", paytm.getOrderId());
        paramMap.put("CUST_ID", paytm.getCustId());
        paramMap.put("CHANNEL_ID", paytm.getChannelId());
        paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
        paramMap.put("WEBSITE", paytm.getWebsite());
        paramMap.put("CALLBACK_URL", paytm.getCallBackUrl());
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());

        PaytmOrder order = new PaytmOrder(paramMap);
        new JSONObject(paramMap);
        pgService.initialize(order, null);

        // The activity is passed both as the host of the payment screen and as the callback that
        // receives the outcome.
        pgService.startPaymentTransaction(this, true, true, this);
    }

    /**
     * Posts the paid order to the backend behind a blocking progress dialog, which is dismissed on
     * every outcome, including a failure building the call.
     */
    private void callWebServiceForDirectPay(final JSONObject jsonRequest) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {

            Call<DirectPayResponse> call = DWFController
                    .getInstance()
                    .getRetrofit()
                    .create(DWFWebServices.class)
                    .directPay(new ConvertJsonToMap().jsonToMap(jsonRequest));

            call.enqueue(new Callback<DirectPayResponse>() {

                @Override
                public void onResponse(@NonNull Call<DirectPayResponse> call, @NonNull Response<DirectPayResponse> response) {

                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // Only HTTP 200 with a body counts as an answer; any other status, like a
                        // network failure, reports the order id as not recorded.
                        if (response.code() == 200 && response.body() != null) {
                            DirectPayResponse directPayResponse = response.body();

                            if (directPayResponse != null) {
                                // A success alert and a full reset happen only when the backend's
                                // error flag is false.
                                if (!directPayResponse.getError()) {
                                    showAlertDialog("SUCCESS", "Transaction Successfully completed.");
                                    resetAllValue();
                                } else {

                                    // The backend flagged an error: only a toast, and the form
                                    // keeps its values.
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        } else {
                            showAlertDialog("Payment not recorded", getString(R.string.payment_not_recorded, jsonRequest.optString("order_id")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DirectPayResponse> call, @NonNull Throwable t) {

                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    showAlertDialog("Payment not recorded", getString(R.string.payment_not_recorded, jsonRequest.optString("order_id")));
                }
            });

        } catch (Exception e) {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Returns the form to its starting state after a recorded payment; allHotelsList stays loaded
     * so another payment needs no reload.
     */
    private void resetAllValue() {
        edtAmount.setText("");
        hotelObj = null;
        promoCodeObj = null;
        txtSelectHotel.setText("Select hotel");
        txtItemTotal.setText("");
        txtCouponDiscount.setText("");
        txtToPay.setText("");
        txtSelectPromoCode.setVisibility(View.VISIBLE);
        txtRemovePromoCode.setVisibility(View.GONE);
        discountAmount = 0;
    }

    /**
     * Fetches every hotel behind a progress dialog. Only a successful, non-empty reply replaces
     * allHotelsList; a network failure is only logged, leaving the picker empty.
     */
    private void callWebServiceForGetAllHotels() {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonRequest = new JSONObject();
            // FunctionName selects the backend operation; every backend request here is built this
            // way and sent as a map via ConvertJsonToMap.
            jsonRequest.put("FunctionName", "Get_All_Hotels_Without_Route");

            Call<AllHotelsResponseWithoutRoute> call = DWFController
                    .getInstance()
                    .getRetrofit()
                    .create(DWFWebServices.class)
                    .getAllHotelsWithoutRoute(new ConvertJsonToMap().jsonToMap(jsonRequest));

            call.enqueue(new Callback<AllHotelsResponseWithoutRoute>() {

                @Override
                public void onResponse(@NonNull Call<AllHotelsResponseWithoutRoute> call, @NonNull Response<AllHotelsResponseWithoutRoute> response) {

                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {

                        if (response.code() == 200 && response.body() != null) {
                            AllHotelsResponseWithoutRoute allHotelsResponse = response.body();

                            if (allHotelsResponse != null) {
                                if (!allHotelsResponse.getError()) {

                                    if (allHotelsResponse.getData() != null &&
                                            allHotelsResponse.getData().size() > 0) {

                                        allHotelsList = allHotelsResponse.getData();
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
                public void onFailure(@NonNull Call<AllHotelsResponseWithoutRoute> call, @NonNull Throwable t) {

                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Shows the loaded hotels in a list dialog; choosing one sets hotelObj, drops any applied code
     * and loads that hotel's codes.
     */
    private void showHotelsDialog() {

        if (allHotelsList == null || allHotelsList.size() == 0) {
            CommonUtils.showToast(mContext, "No hotels found.");
        } else {

            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_roles);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
            TextView dialog_title = dialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = dialog.findViewById(R.id.rlTop);

            dialog_title.setText("Select Hotel");
            // Gives the title bar full width and only the height its content needs.
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            recyclerView.setAdapter(new RouteByHotelsAdapter(this.mContext, allHotelsList, new GenericListenerEvent() {
                @Override
                public void callback(Object data) {
                    dialog.dismiss();

                    // The adapter hands back the chosen row as a plain Object, cast back to a
                    // hotel entry.
                    hotelObj = (AllHotelsResponseWithoutRoute.Datum) data;
                    txtSelectHotel.setText(hotelObj.getHotelName());
                    // Promo codes are the hotel's own: those of the hotel picked before go.
                    promoCodeList = null;
                    if (promoCodeObj != null) {
                        // Also zeroes discountAmount and resets the totals, so a code from the
                        // previous hotel never carries over; the user sees the "removed" toast.
                        removePromoCodeAndCalculate();
                    }

                    // Must follow the hotelObj assignment, since the request reads the new hotel's
                    // id.
                    callWebServiceForGetAllPromoCode();
                }
            }));
        }
    }

    /**
     * Loads the promo codes of hotelObj behind a progress dialog. Only a successful, non-empty
     * reply fills promoCodeList; every other outcome shows the same "No Promo code found" toast
     * and leaves the list as it was.
     */
    private void callWebServiceForGetAllPromoCode() {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {

            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("FunctionName", "Get_Promocode_Offer");
            // hotelObj must be set before this call; both callers check or set it first.
            jsonRequest.put("Hotel_User_Code", hotelObj.getHotelId());

            Call<PromoCodeResponse> call = DWFController
                    .getInstance()
                    .getRetrofit()
                    .create(DWFWebServices.class)
                    .getAllPromoCodeRequest(new ConvertJsonToMap().jsonToMap(jsonRequest));

            call.enqueue(new Callback<PromoCodeResponse>() {

                @Override
                public void onResponse(@NonNull Call<PromoCodeResponse> call, @NonNull Response<PromoCodeResponse> response) {

                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    try {

                        if (response.code() == 200) {
                            if (response.body() != null) {
                                PromoCodeResponse promoCodeResponse = response.body();

                                if (promoCodeResponse != null) {
                                    if (!promoCodeResponse.getError()) {

                                        if (promoCodeResponse.getStatus() != null && promoCodeResponse.getStatus().size() > 0) {
                                            promoCodeList = promoCodeResponse.getStatus();
                                        } else {
                                            CommonUtils.showToast(mContext, "No Promo code found !");
                                        }
                                    } else {
                                        CommonUtils.showToast(mContext, "No Promo code found !");
                                    }
                                } else {
                                    CommonUtils.showToast(mContext, "No Promo code found !");
                                }
                            } else {
                                CommonUtils.showToast(mContext, "No Promo code found !");
                            }
                        } else {
                            CommonUtils.showToast(mContext, "No Promo code found !");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PromoCodeResponse> call, @NonNull Throwable t) {

                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, "No Promo code found !");
                }
            });

        } catch (Exception e) {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
            CommonUtils.showToast(mContext, "No Promo code found !");
        }
    }

    /**
     * Guard so the per-hotel request never runs before a hotel is chosen.
     */
    private void callWebServiceForGetPromocode() {
        if (hotelObj != null) {
            callWebServiceForGetAllPromoCode();
        }
    }

    /**
     * Lists the current hotel's codes in a dimmed dialog; choosing one stores it and computes the
     * discount at once.
     */
    private void showPromoCodeDialog() {

        if (promoCodeList == null || promoCodeList.size() == 0) {
            CommonUtils.showToast(mContext, "No Promo code found !");
        } else {

            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_promocode);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims the screen behind the dialog to 70%, which takes effect through the
            // FLAG_DIM_BEHIND flag added next.
            dialog.getWindow().getAttributes().dimAmount = 0.7f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
            TextView dialog_title = dialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = dialog.findViewById(R.id.rlTop);

            dialog_title.setText("Select Promo Code");
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            recyclerView.setAdapter(new PromoCodeAdapter(this.mContext, promoCodeList, new GenericListenerEvent() {
                @Override
                public void callback(Object data) {
                    dialog.dismiss();
                    promoCodeObj = (PromoCodeResponse.Status) data;
                    // The chosen code is checked against the amount entered now; if the amount
                    // later changes, submit checks it again.
                    checkPromoCodeAndCalculateAmount();
                }
            }));

        }
    }

    /**
     * Validates promoCodeObj against the entered amount and, if it applies, sets discountAmount
     * and the three totals. The code's name holds the percentage and its min amount the threshold.
     * Any rejection nulls promoCodeObj, zeroes discountAmount and shows the select button again,
     * the signal submit relies on.
     */
    public void checkPromoCodeAndCalculateAmount() {
        double enteredAmount = 0;
        String amount = "", promoPercentage = "";
        try {
            // A blank or non-numeric amount counts as 0, so a code with a positive minimum is
            // rejected.
            amount = edtAmount.getText().toString().trim();
            enteredAmount = Double.parseDouble(amount);
        } catch (Exception e) {
            e.printStackTrace();
            enteredAmount = 0;
        }

        try {
            // The percentage is read from the name, so "10%" becomes "10"; a null promoCodeObj or
            // name lands in the catch below.
            promoPercentage = promoCodeObj.getPromocodeName().replaceAll("%", "");
        } catch (Exception e) {
            e.printStackTrace();
            discountAmount = 0;
            txtCouponDiscount.setText("0.00");
            promoCodeObj = null;
            txtRemovePromoCode.setVisibility(View.GONE);
            txtSelectPromoCode.setVisibility(View.VISIBLE);
            txtItemTotal.setText(getString(R.string.rs) + enteredAmount);
            txtToPay.setText(getString(R.string.rs) + enteredAmount);
            return;
        }


        // Only an all-digit name is a percentage; for example "FLAT50" is rejected in the last
        // branch.
        if (TextUtils.isDigitsOnly(promoPercentage)) {

            // promoPer holds the code's minimum order amount, parsed as a whole number.
            int promoPer = Integer.parseInt(promoCodeObj.getPromocodeMinAmt());
            // The minimum is inclusive: 500 entered against a minimum of 500 gets the discount.
            if (enteredAmount >= promoPer) {

                discountAmount = 0;
                double discValue = Integer.parseInt(promoPercentage);
                // Worked example: 1000 entered with "10%" gives 1000 × 10 / 100 = 100.
                discountAmount = (enteredAmount * discValue) / 100;
                CommonUtils.showToast(mContext, "Promocode applied successfully");
                txtSelectPromoCode.setText(promoCodeObj.getPromocodeCode());
                txtCouponDiscount.setText(getString(R.string.rs) + discountAmount);

                txtItemTotal.setText(getString(R.string.rs) + enteredAmount);

                // Continuing the example, 1000 − 100 = 900; the labels show the raw double, so
                // "900.0" follows the currency prefix.
                double toPay = enteredAmount - discountAmount;
                txtToPay.setText(getString(R.string.rs) + toPay);


                txtRemovePromoCode.setVisibility(View.VISIBLE);
                txtSelectPromoCode.setVisibility(View.VISIBLE);

            } else {
                // Below the minimum: the code is dropped and both totals show the full amount.
                discountAmount = 0;
                txtCouponDiscount.setText("0.00");
                txtSelectPromoCode.setText("Apply Promocode");
                txtCouponDiscount.setText("0.00");

                txtItemTotal.setText(getString(R.string.rs) + enteredAmount);
                txtToPay.setText(getString(R.string.rs) + enteredAmount);
                CommonUtils.showToast(mContext, "This promo code is applicable of minimum order amount " + promoCodeObj.getPromocodeMinAmt());
                promoCodeObj = null;
                txtRemovePromoCode.setVisibility(View.GONE);
                txtSelectPromoCode.setVisibility(View.VISIBLE);
            }
        } else {
            // The name is not a plain percentage, so the code is dropped and no discount is kept.
            discountAmount = 0;
            CommonUtils.showToast(mContext, "This promo code is not valid for you.");
            txtCouponDiscount.setText("0.00");
            promoCodeObj = null;
            txtRemovePromoCode.setVisibility(View.GONE);
            txtSelectPromoCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the applied code, clears the discount and shows the full amount as both totals; it
     * always toasts, including when the hotel picker calls it on a hotel change.
     */
    private void removePromoCodeAndCalculate() {
        double enteredAmount = 0;

        String amount = "";

        try {
            amount = edtAmount.getText().toString().trim();
            enteredAmount = Double.parseDouble(amount);
        } catch (Exception e) {
            e.printStackTrace();
            enteredAmount = 0;
        }

        txtSelectPromoCode.setText("Apply Promocode");
        discountAmount = 0;
        txtCouponDiscount.setText("0.00");
        txtItemTotal.setText(getString(R.string.rs) + enteredAmount);
        txtToPay.setText(getString(R.string.rs) + enteredAmount);
        promoCodeObj = null;
        CommonUtils.showToast(mContext, "Promo code removed successfully.");
        txtRemovePromoCode.setVisibility(View.GONE);
        txtSelectPromoCode.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the gateway's final result. Only a TXN_SUCCESS status is recorded with the backend;
     * any other status just shows a failure alert.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {

        try {
            if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {

                try {

                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("FunctionName", "Direct_Pay");
                    // The user code comes from the stored user details, not from the gateway's
                    // customer id, which is random per order.
                    jsonRequest.put("user_code", new UserDetailsBean(mContext).getUser_Code());
                    jsonRequest.put("hotel_id", hotelObj.getHotelId());
                    jsonRequest.put("order_id", bundle.getString("ORDERID"));
                    // The amount is the one the gateway reports as paid, i.e. the discounted
                    // total, not the figure in the field.
                    jsonRequest.put("amount", bundle.getString("TXNAMOUNT"));
                    jsonRequest.put("transactionRefNo", bundle.getString("TXNID"));
                    jsonRequest.put("requestDate", bundle.getString("TXNDATE"));
                    jsonRequest.put("statusDescription", bundle.getString("STATUS"));
                    // Without a code both code fields are empty strings, and discountAmount is 0
                    // by the rule kept on that field.
                    jsonRequest.put("promocode_code", promoCodeObj == null ? "" : promoCodeObj.getPromocodeCode());
                    jsonRequest.put("promocode_id", promoCodeObj == null ? "" : promoCodeObj.getPromocodeId());
                    jsonRequest.put("promocode_discount_amt", discountAmount);
                    callWebServiceForDirectPay(jsonRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the request can't be built, the order id is shown so the paid order can
                    // still be traced.
                    showAlertDialog("Payment not recorded", getString(R.string.payment_not_recorded, bundle.getString("ORDERID")));
                }


            } else {
                showAlertDialog("Transaction Failed", "Something went wrong please try again !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the other gateway failure and cancel callbacks below only show an alert; none
     * contacts the backend, and the form keeps its values so the user can pay again.
     */
    @Override
    public void networkNotAvailable() {
        showAlertDialog("Network not available", "Application required working internet connection !");
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        showAlertDialog("Authentication Failed", "something went wrong please try again !");
    }

    @Override
    public void someUIErrorOccurred(String s) {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    @Override
    public void onBackPressedCancelTransaction() {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    /**
     * Shows a modal message on this activity whose single CLOSE button only dismisses it; used for
     * payment outcomes that need more than a toast.
     */
    public void showAlertDialog(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
