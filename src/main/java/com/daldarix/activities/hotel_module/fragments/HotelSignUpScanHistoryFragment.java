/*
 * Shows a hotel user's scan records with their amounts, lets the user tick records, and pays for
 * the ticked ones through the Paytm payment SDK before reporting the payment to the app's backend.
 * Loading runs from onCreateView and from swipe-to-refresh: the backend reply fills scanList and
 * rebuilds the adapter, and any failure switches to the empty-state view instead. Tapping Pay sums
 * the ticked records into payAmount, joins their ids into scanId, and shows an amount dialog with
 * 18% GST added. Confirming fetches a checksum from a separate server and then starts the SDK
 * transaction, whose result comes back through the PaytmPaymentTransactionCallback methods. On
 * success the stored scanId and the transaction details are posted to the backend, the selection
 * state is reset and the list is reloaded.
 */
package com.daldarix.activities.hotel_module.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.adapters.ScannedHistoryAdapter;
import com.daldarix.beans.CheckBoxBean;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.ScanHotelsResponse;
import com.daldarix.responsemodels.TransactionResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.daldarix.utils.paytm.Api;
import com.daldarix.utils.paytm.Checksum;
import com.daldarix.utils.paytm.Paytm;
import com.daldarix.utils.CommonConstants;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own payment callback, so the SDK result methods below run on this fragment and can
 * read the payAmount and scanId left by checkValidation.
 */
@SuppressLint("ValidFragment")
public class HotelSignUpScanHistoryFragment extends Fragment implements PaytmPaymentTransactionCallback {

    /**
     * Both the one-argument constructor and onAttach set this, and onAttach runs later, so the
     * attached context is the one used by dialogs, toasts and network checks.
     */
    private Context mContext;
    private View mView;

    private RecyclerView recyclerView;
    private TextView txtThereIsNoRecordFound;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CheckBox checkBoxSelectAll;
    private AppCompatTextView txtPay;

    /**
     * Replaced by a new instance on every load and every select-all toggle; checkValidation reads
     * the ticks from whichever instance is current.
     */
    private ScannedHistoryAdapter scannedHistoryAdapter;
    /**
     * Only replaced when the backend returns a non-empty list, so after an empty or failed reload
     * it still holds the previous records while the list views are hidden.
     */
    private List<ScanHotelsResponse.Status> scanList;
    private final int paymentRequestCode = 1;
    /**
     * Sum of the ticked records' amounts before GST; set in checkValidation, read by the dialog
     * and the gateway call, and reset to 0 after the payment is recorded.
     */
    private double payAmount = 0;
    /**
     * Comma-joined ids of the ticked records, for example "12,34"; sent with the success report so
     * the backend knows which scans were paid.
     */
    private String scanId = "";


    public HotelSignUpScanHistoryFragment() {
    }

    public HotelSignUpScanHistoryFragment(Context mContext) {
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
        // The inflated view is cached, so returning to this fragment reuses it without wiring
        // listeners or reloading data a second time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_hotel_signup_scan_history, container, false);
            initView();
            addEventListeners();
            callWebService();
        }
        return mView;
    }

    private void addEventListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callWebService();
            }
        });

        // Select-all does not change ticks in place: it rebuilds the whole adapter with every row
        // ticked or every row unticked, so ticks made by hand on single rows are lost.
        checkBoxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setAdapterIntoRecyclerView(scanList, true);
                } else {
                    setAdapterIntoRecyclerView(scanList, false);
                }
            }
        });

        txtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidation();
            }
        });
    }

    private void initView() {
        recyclerView = mView.findViewById(R.id.recyclerView);
        txtThereIsNoRecordFound = mView.findViewById(R.id.txtThereIsNoRecordFound);
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        checkBoxSelectAll = mView.findViewById(R.id.checkBoxSelectAll);
        txtPay = mView.findViewById(R.id.txtPay);
    }

    /**
     * Without a network connection no request is made and the empty-state view is shown.
     */
    private void callWebService() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            callWebServiceForGetAllScanHistory();
        } else {
            showAndHideComponents(true);
        }
    }

    /**
     * True shows the "no record" text and hides the list, select-all box and Pay button; false
     * does the opposite, so Pay is reachable only while records are shown.
     */
    private void showAndHideComponents(boolean isTrue) {
        if (isTrue) {
            txtThereIsNoRecordFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            checkBoxSelectAll.setVisibility(View.GONE);
            txtPay.setVisibility(View.GONE);
        } else {
            txtThereIsNoRecordFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            checkBoxSelectAll.setVisibility(View.VISIBLE);
            txtPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every path out of this request (success, server error, transport failure, or an exception
     * while building it) closes the progress dialog and stops the swipe spinner, so neither stays
     * on screen.
     */
    private void callWebServiceForGetAllScanHistory() {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);

        try {

            JSONObject mainObject = new JSONObject();
            // The request body is built as JSON and turned into a map for the Retrofit call; the
            // function name and the logged-in user's code pick which records are returned.
            mainObject.put("FunctionName", "Scan_History_Amount");
            mainObject.put("Hotel_User_Code", new UserDetailsBean(mContext).getUser_Code());

            DWFWebServices dwfApi = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<ScanHotelsResponse> call = dwfApi.getScanHistory(new ConvertJsonToMap().jsonToMap(mainObject));
            call.enqueue(new Callback<ScanHotelsResponse>() {
                @Override
                public void onResponse(@NonNull Call<ScanHotelsResponse> call, @NonNull retrofit2.Response<ScanHotelsResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                ScanHotelsResponse scanHotelsResponse = response.body();

                                if (scanHotelsResponse != null) {
                                    if (!scanHotelsResponse.getError()) {
                                        // A reply with error false but a null or empty status list
                                        // counts as "no records" and gets the same empty-state
                                        // view as a failure.
                                        if (scanHotelsResponse.getStatus() != null && scanHotelsResponse.getStatus().size() > 0) {
                                            scanList = scanHotelsResponse.getStatus();
                                            showAndHideComponents(false);
                                            // A fresh load always starts with every row unticked.
                                            setAdapterIntoRecyclerView(scanList, false);
                                        } else {
                                            showAndHideComponents(true);
                                        }
                                    } else {
                                        CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                        showAndHideComponents(true);
                                    }
                                } else {
                                    showAndHideComponents(true);
                                }
                            } else {
                                showAndHideComponents(true);
                            }
                        } else {
                            showAndHideComponents(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAndHideComponents(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ScanHotelsResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    t.printStackTrace();
                    showAndHideComponents(true);
                }
            });

        } catch (Exception e) {
            // Reached if building the JSON or the request throws before enqueue; the cleanup
            // matches the callback paths.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            e.printStackTrace();
            showAndHideComponents(true);
        }
    }

    /**
     * Builds one CheckBoxBean per record, all set to isSelectFirstData, so the tick list and
     * orderLists have the same length and order.
     */
    private void setAdapterIntoRecyclerView(List<ScanHotelsResponse.Status> orderLists, boolean isSelectFirstData) {
        List<CheckBoxBean> checkBoxBeans = new ArrayList<>();
        for (int i = 0; i < orderLists.size(); i++) {
            checkBoxBeans.add(new CheckBoxBean(isSelectFirstData));
        }

        // The row callback is left empty, so taps in a row do not reach this fragment; ticks are
        // read from the adapter only when Pay is tapped.
        scannedHistoryAdapter = new ScannedHistoryAdapter(mContext, orderLists, checkBoxBeans, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {

            }
        });

        recyclerView.setAdapter(scannedHistoryAdapter);
    }

    /**
     * Does nothing when no data has ever loaded, because the adapter is still null then.
     */
    private void checkValidation() {
        if (scannedHistoryAdapter != null) {
            List<CheckBoxBean> checkBoxBeanList = scannedHistoryAdapter.getSelectedDataCheckBox();

            if (checkBoxBeanList != null && checkBoxBeanList.size() > 0) {
                List<String> scanListIdList = new ArrayList<>();
                // Recompute the total from the current selection only
                payAmount = 0.0;

                // The same index is used for checkBoxBeanList and scanList, so entry i of the
                // adapter's tick list is read as the state of scan record i.
                for (int index = 0; index < checkBoxBeanList.size(); index++) {

                    if (checkBoxBeanList.get(index).isChecked()) {
                        // Amounts come as strings and are parsed to double; for example, ticked
                        // amounts "50" and "150" give payAmount 200.0.
                        payAmount = payAmount + (Double.parseDouble(scanList.get(index).getHotelScanAmt()));
                        scanListIdList.add(String.valueOf(scanList.get(index).getHotelScanId()));
                    }
                }

                // If nothing is ticked the id list is empty and the join gives an empty string,
                // which the next check turns into the "Please select record." toast.
                scanId = TextUtils.join(",", scanListIdList);

                if (TextUtils.isEmpty(scanId)) {
                    CommonUtils.showToast(mContext, "Please select record.");
                } else {
                    showFinalAmountDialog();
                }

            } else {
                CommonUtils.showToast(mContext, "Please select record.");
            }
        }
    }

    /**
     * The dialog must open after checkValidation, since its figures come from payAmount.
     */
    private void showFinalAmountDialog() {
        final Dialog paymentDialog = new Dialog(mContext);
        paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paymentDialog.setContentView(R.layout.dialog_driver_payment);
        //noinspection ConstantConditions
        paymentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        paymentDialog.getWindow().getAttributes().dimAmount = 0.7F;
        paymentDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        paymentDialog.getWindow().setGravity(Gravity.CENTER);
        // Back press and outside touches cannot close it; in this code the Pay button's listener
        // is what dismisses it.
        paymentDialog.setCancelable(false);
        paymentDialog.setCanceledOnTouchOutside(false);

        paymentDialog.show();

        RelativeLayout rlTop = paymentDialog.findViewById(R.id.rlTop);
        AppCompatButton btnPay = paymentDialog.findViewById(R.id.btnPay);
        AppCompatTextView txtFinalAmount = paymentDialog.findViewById(R.id.txtFinalAmount);
        AppCompatTextView txtGstAmount = paymentDialog.findViewById(R.id.txtGSTAmount);
        AppCompatTextView txtAmount = paymentDialog.findViewById(R.id.txtAmount);

        // Forces the dialog's top container to full width with wrap-content height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTop.setLayoutParams(layoutParams);

        txtAmount.setText("Amount - " + getString(R.string.rs) + payAmount);
        // GST is a flat 18%: for payAmount 200.0 this shows 36.0 and a final amount of 236.0, the
        // figures printed straight from the doubles.
        double gst = payAmount * 18 / 100;
        txtGstAmount.setText("GST 18% - " + getString(R.string.rs) + gst);
        txtFinalAmount.setText("Final Amount - " + getString(R.string.rs) + (payAmount + gst));

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the gateway starts so it is not left behind the
                // payment screen.
                paymentDialog.dismiss();
                callPaymentGateWay();
            }
        });
    }

    /**
     * Starts a payment for the final amount shown in the dialog; the request is asynchronous and
     * the result arrives later in the callback methods.
     */
    private void callPaymentGateWay() {
        double amount = payAmount;
        // A new order id and customer id are made for each attempt from random UUIDs with hyphens
        // removed, giving 32 hex characters each.
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        String custId = UUID.randomUUID().toString().replaceAll("-", "");

        // The checksum server has its own base URL, so a separate Retrofit instance is built here
        // instead of the shared one from DWFController.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CommonConstants.BASE_URL_CHECKSUM)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        String callBackURL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;
        // Same 18% formula as the dialog, so the charged amount equals the "Final Amount" shown;
        // 200.0 becomes txnAmount "236.0".
        double GST = (amount * 18.0 / 100.0);
        double finalAmount = GST + amount;

        String txnAmount = String.valueOf(finalAmount);
        final Paytm paytm = new Paytm("YOUR_PAYTM_MERCHANT_ID", "WAP", txnAmount, "APPPROD", callBackURL, "Retail105", orderId, custId);

        // The same Paytm object supplies both the checksum request and, later, the SDK parameter
        // map, so the values that were hashed are the values sent.
        Call<Checksum> call = api.getChecksum(paytm.getmId(), paytm.getOrderId(), paytm.getCustId(), paytm.getChannelId(), paytm.getTxnAmount(), paytm.getWebsite(), paytm.getCallBackUrl(), paytm.getIndustryTypeId());
        call.enqueue(new Callback<Checksum>() {
            @Override
            public void onResponse(@NonNull Call<Checksum> call, @NonNull Response<Checksum> response) {
                // The SDK is started only after the checksum reply arrives; if the checksum call
                // fails it is only logged and no payment screen opens.
                initializePaytmPayment(response.body().getChecksumHash(), paytm);
            }

            @Override
            public void onFailure(@NonNull Call<Checksum> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Packs the order fields and the server-made checksum into the parameter map that PaytmOrder
     * expects, using the SDK's key names.
     */
    private void initializePaytmPayment(String checksumHash, Paytm paytm) {
        // Uses the SDK's production service, so transactions are real payments.
        PaytmPGService service = PaytmPGService.getProductionService();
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

        PaytmOrder Order = new PaytmOrder(paramMap);
        JSONObject json = new JSONObject(paramMap);

        service.initialize(Order, null);
        // Passing this fragment as the callback routes the outcome to onTransactionResponse or to
        // one of the error and cancel methods below.
        service.startPaymentTransaction(mContext, true, true, this);
    }

    /**
     * Records a finished gateway payment with the backend; only an HTTP 200 reply whose body has
     * error false counts as recorded.
     */
    private void callWebServiceForPayment(JSONObject mainObject) {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);

        try {

            DWFWebServices dwfApi = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<TransactionResponse> call = dwfApi.sendOrderIntoWeb(new ConvertJsonToMap().jsonToMap(mainObject));
            call.enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(@NonNull Call<TransactionResponse> call, @NonNull Response<TransactionResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                TransactionResponse transactionResponse = response.body();

                                if (transactionResponse != null) {
                                    // A 200 reply with error true shows a retry toast, while
                                    // non-200 replies and null bodies only close the progress
                                    // dialog.
                                    if (!transactionResponse.getError()) {
                                        CommonUtils.showToast(mContext, "Payment Successfully completed");
                                        // Clearing the stored selection here means a later Pay tap
                                        // must recompute both values from fresh ticks.
                                        scanId = "";
                                        payAmount = 0.0;
                                        showAlertDialog("SUCCESS", "Transaction Successfully completed!");
                                        // Reloads the list so it reflects the backend's state
                                        // after payment; the reload also rebuilds the adapter with
                                        // every row unticked.
                                        callWebService();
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
                public void onFailure(@NonNull Call<TransactionResponse> call, @NonNull Throwable t) {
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

    /**
     * Called by the SDK with the gateway's result fields in a Bundle; only a STATUS of TXN_SUCCESS
     * is reported to the backend.
     */
    @Override
    public void onTransactionResponse(Bundle response) {
        try {
            // If the bundle has no STATUS, getString returns null, the equals call throws, and the
            // outer catch only logs it with no dialog shown.
            if (response.getString("STATUS").equals("TXN_SUCCESS")) {
                try {
                    JSONObject mainObject = new JSONObject();
                    mainObject.put("FunctionName", "Scan_History_Payment");
                    // scanId still holds the ids joined in checkValidation, which links the
                    // gateway transaction to the scans it paid for.
                    mainObject.put("Scan_id", scanId);
                    mainObject.put("TxnId", response.getString("TXNID"));
                    mainObject.put("OrderId", response.getString("ORDERID"));
                    mainObject.put("transactionAmount", response.getString("TXNAMOUNT"));
                    mainObject.put("requestDate", response.getString("TXNDATE"));
                    callWebServiceForPayment(mainObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any status other than success (pending or failed) shows the failure dialog, and
                // payAmount and scanId keep their values.
                showAlertDialog("Transaction Failed", "Something went wrong please try again !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK error and cancel callbacks below only show an alert; none of them reset payAmount or
     * scanId, so a later Pay tap recomputes both.
     */
    @Override
    public void networkNotAvailable() {
        showAlertDialog("Network not available", "Application required working internet connection !");
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        showAlertDialog("Authentication Failed", "something went wrong please try again !");
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    @Override
    public void onBackPressedCancelTransaction() {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    /**
     * Used for every payment outcome; the dialog has one CLOSE button that only dismisses it.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title).setMessage(message).setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }
}
