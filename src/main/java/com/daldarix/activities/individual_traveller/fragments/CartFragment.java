/*
 * Shows the traveller's cart. It totals the shared cart list in IndividualTravellerDashboard,
 * groups it into one row per distinct food item with a quantity, and hands the rows to
 * AllCartAdaptersNew, whose quantity callbacks run checkSize to refresh the amount to pay. When a
 * hotel id is set, onCreateView also fetches that hotel's promo codes over Retrofit, and tapping
 * the promo code text opens a dialog listing them once they are loaded. manageOrderQuantity turns
 * the adapter's rows and quantities into a foodItems JSON array and posts the order. The adapter's
 * dataList and cartQuantityBeanList are read by index, so they must keep the same length and
 * order.
 */
package com.daldarix.activities.individual_traveller.fragments;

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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.activities.individual_traveller.activities.IndividualTravellerDashboard;
import com.daldarix.adapters.AllCartAdaptersNew;
import com.daldarix.adapters.PromoCodeAdapter;
import com.daldarix.beans.CartQuantityBean;
import com.daldarix.db.FoodCart;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.FragmentToActivityCommunication;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AllFoodCategoryAndFood;
import com.daldarix.responsemodels.PromoCodeResponse;
import com.daldarix.responsemodels.TransactionResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lint's ValidFragment check is silenced because the second constructor carries state. A fragment
 * rebuilt by the framework through the empty constructor has a null mHotelId; onAttach sets
 * mContext.
 */
@SuppressLint("ValidFragment")
public class CartFragment extends Fragment {
    private RelativeLayout topRelativeLayout,bottomRelativeLayout,orderPlacedRelativeLayout;
    private AppCompatTextView txtToPayAmount,txtProceedToPay,txtPromoCode;
    private AppCompatTextView txtGSTAmount,txtTotalAmount;

    private RecyclerView cartRecyclerView;
    private AllCartAdaptersNew allCartAdaptersNew;
    private Context mContext;
    private View mView;
    /**
     * Hotel code sent with the promo code request and stored in each cart row; when it is null or
     * empty, no promo codes are fetched.
     */
    private String mHotelId;
    /**
     * The promo code picked in the dialog; it stays null until the user picks one.
     */
    private PromoCodeResponse.Status promoCodeObj;
    /**
     * Set only by a successful promo code fetch; while it is null or empty, the promo dialog shows
     * a toast instead of opening.
     */
    private List<PromoCodeResponse.Status> promoCodeList;
    /**
     * Stays null when the attached activity does not implement FragmentToActivityCommunication,
     * because onAttach catches the failed cast and only prints it.
     */
    FragmentToActivityCommunication mCallback;
    private final int paymentRequestCode=1;
    public CartFragment() {
    }
    public CartFragment(Context mContext, String mHotelId) {
        this.mContext = mContext;
        this.mHotelId = mHotelId;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView, so a later call returns the same views and adapter
        // instead of rebuilding them and fetching promo codes again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_kart, container, false);
            initView();
            addEventListeners();
            // Promo codes are fetched only when a hotel id is set and no list is held yet.
            if (!TextUtils.isEmpty(mHotelId)) {
                if (promoCodeList == null) {
                    callWebServiceForGetAllPromoCode();
                }
            }
        }
        return mView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The attached activity replaces any context passed to the constructor, so dialogs and
        // toasts use the live activity.
        mContext = activity;
        try {
            mCallback = (FragmentToActivityCommunication) activity;
        }
        catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        topRelativeLayout = mView.findViewById(R.id.topRelativeLayout);
        bottomRelativeLayout = mView.findViewById(R.id.bottomRelativeLayout);
        cartRecyclerView = mView.findViewById(R.id.cartRecyclerView);
        txtToPayAmount = mView.findViewById(R.id.txtToPayAmount);
        txtProceedToPay = mView.findViewById(R.id.txtProceedToPay);
        txtPromoCode = mView.findViewById(R.id.txtPromoCode);
        txtGSTAmount = mView.findViewById(R.id.txtGSTAmount);
        txtTotalAmount = mView.findViewById(R.id.txtTotalAmount);

        orderPlacedRelativeLayout = mView.findViewById(R.id.orderPlacedRelativeLayout);
        // A null or empty shared cart shows only the empty-state layout; otherwise the list and
        // the pay bar are shown.
        if (IndividualTravellerDashboard.cartList != null && IndividualTravellerDashboard.cartList.size() > 0) {
            topRelativeLayout.setVisibility(View.GONE);
            orderPlacedRelativeLayout.setVisibility(View.GONE);
            cartRecyclerView.setVisibility(View.VISIBLE);
            bottomRelativeLayout.setVisibility(View.VISIBLE);
            // Each cart entry counts as one unit, so a food added twice adds its price twice; for
            // example, prices 50, 50 and 30 give 130.0.
            double amount = 0.0;
            for (int i = 0; i < IndividualTravellerDashboard.cartList.size(); i++) {
                int price = IndividualTravellerDashboard.cartList.get(i).getFoodPrice();
                amount = amount + price;
            }
            txtToPayAmount.setText(getString(R.string.rs)+amount);
            // 18% GST on the cart amount
            double gst = (amount*18)/100;
            // For amount = 100.0 this shows 18.0, and the total below shows 118.0.
            txtGSTAmount.setText(getString(R.string.rs)+gst);
            txtTotalAmount.setText(getString(R.string.rs)+(amount+gst));
            // Identical entries are merged into one count using FoodItem's equals and hashCode;
            // for example, a cart of A, A, B gives A→2 and B→1, which becomes two rows.
            Map<AllFoodCategoryAndFood.HotelMenu.FoodItem, Integer> counts = new HashMap<>();
            for (AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem : IndividualTravellerDashboard.cartList) {
                Integer count = counts.get(foodItem);
                counts.put(foodItem, count == null ? 1 : count + 1);
            }

            // Both lists are filled in the same pass, so index i of one matches index i of the
            // other. HashMap order is unspecified, so cart order is not kept. The adapter shows
            // cart rows, so each food item is copied into one.
            List<FoodCart> dataList = new ArrayList<>();
            List<CartQuantityBean> cartQuantityBeanList = new ArrayList<>();
            for (Map.Entry<AllFoodCategoryAndFood.HotelMenu.FoodItem, Integer> entry : counts.entrySet()) {
                dataList.add(FoodCart.of(mHotelId, entry.getKey(), entry.getValue()));
                cartQuantityBeanList.add(new CartQuantityBean(entry.getValue()));
            }
            // Each change of a quantity recomputes the amount to pay.
            allCartAdaptersNew = new AllCartAdaptersNew(mContext, dataList, food -> checkSize(), food -> checkSize(),
                    cartQuantityBeanList, food -> checkSize());
            cartRecyclerView.setAdapter(allCartAdaptersNew);
        } else {
            topRelativeLayout.setVisibility(View.VISIBLE);
            cartRecyclerView.setVisibility(View.GONE);
            bottomRelativeLayout.setVisibility(View.GONE);
            orderPlacedRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the amount to pay from the adapter's current rows by multiplying each row's price
     * by the quantity at the same index; prices 50 and 30 with quantities 2 and 1 give 130.0. Each
     * product is computed as an int and then summed as a double. Only the to-pay text changes
     * here; the GST and total texts keep the values set in initView. When the adapter has no rows,
     * the empty-cart layout is shown instead.
     */
    private void checkSize() {
        if (allCartAdaptersNew.dataList.size() > 0) {
            double amount = 0.0;
            for (int i = 0; i < allCartAdaptersNew.dataList.size(); i++) {
                int price = allCartAdaptersNew.dataList.get(i).getFoodPrice() *
                        allCartAdaptersNew.cartQuantityBeanList.get(i).getQuantity();
                amount = amount + price;
            }
            txtToPayAmount.setText(getString(R.string.rs)+amount);
        } else {
            topRelativeLayout.setVisibility(View.VISIBLE);
            cartRecyclerView.setVisibility(View.GONE);
            bottomRelativeLayout.setVisibility(View.GONE);
            orderPlacedRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void checkSizeTwo() {
        for (int i = 0; i < allCartAdaptersNew.dataList.size(); i++) {
                        int price = allCartAdaptersNew.dataList.get(i).getFoodPrice();
                        int qty = allCartAdaptersNew.cartQuantityBeanList.get(i).getQuantity();

        }
    }

    private void addEventListeners() {

        txtProceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSizeTwo();
            }
        });

        txtPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromoCodeDialog();
            }
        });

    }
    /**
     * Fills the given transaction object with a foodItems array, one entry per adapter row, and
     * then posts it. Food_Price holds the row total, not the unit price, so price 40 with quantity
     * 3 is sent as 120.0. A row whose JSON put throws is left out of the array, and the request is
     * sent only if adding foodItems succeeds.
     */
    private void manageOrderQuantity(JSONObject mJsonObjectTransactionCreate) {
        JSONArray mFoodItemArray = new JSONArray();
        for (int i = 0; i < allCartAdaptersNew.dataList.size(); i++) {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("item", allCartAdaptersNew.dataList.get(i).getItemId());
                mJsonObject.put("Food_Price", Double.valueOf((allCartAdaptersNew.dataList.get(i).getFoodPrice() *
                        allCartAdaptersNew.cartQuantityBeanList.get(i).getQuantity())));
                mJsonObject.put("Food_Quantity", allCartAdaptersNew.cartQuantityBeanList.get(i).getQuantity());
                mFoodItemArray.put(mJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        try {
            mJsonObjectTransactionCreate.put("foodItems", mFoodItemArray);
            callWebServiceForSendTransaction(mJsonObjectTransactionCreate);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    private void callWebServiceForSendTransaction(JSONObject mJsonObjectTransactionCreate) {
            // The dialog is dismissed on each exit path: a response, a failure, or an exception
            // while building the call.
            ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);

            try {
                // The service method takes a map, so the JSON object is converted first.
                Map<String, Object> mMap = new ConvertJsonToMap().jsonToMap(mJsonObjectTransactionCreate);
                Retrofit retrofit = DWFController.getInstance().getRetrofit();
                DWFWebServices mDWFWebServices = retrofit.create(DWFWebServices.class);
                Call<TransactionResponse> mCall = mDWFWebServices.sendOrderIntoWeb(mMap);
                mCall.enqueue(new Callback<TransactionResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<TransactionResponse> call, @NonNull Response<TransactionResponse> response) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        try {
                            // Only a 200 response whose body reports an error shows a toast; a
                            // successful order shows nothing here, and other status codes are
                            // ignored.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    TransactionResponse mResponse = response.body();
                                    if (mResponse != null) {
                                        if (mResponse.getError()) {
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
                    public void onFailure(@NonNull Call<TransactionResponse> call, @NonNull Throwable throwable) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        throwable.printStackTrace();

                    }

                });
            } catch (Exception e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                e.printStackTrace();
            }

    }
    private void callWebServiceForGetAllPromoCode() {
            // This follows the same dialog and Retrofit pattern as the order request; the body
            // names the server function and the hotel code.
            ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
            try {
                JSONObject mJsonObjectPromoCode = new JSONObject();
                mJsonObjectPromoCode.put("FunctionName", "Get_Promocode_Offer");
                mJsonObjectPromoCode.put("Hotel_User_Code", mHotelId);
                Map<String, Object> mMap = new ConvertJsonToMap().jsonToMap(mJsonObjectPromoCode);
                Retrofit retrofit = DWFController.getInstance().getRetrofit();
                DWFWebServices mDWFWebServices = retrofit.create(DWFWebServices.class);
                Call<PromoCodeResponse> mCall = mDWFWebServices.getAllPromoCodeRequest(mMap);
                mCall.enqueue(new Callback<PromoCodeResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PromoCodeResponse> call, @NonNull Response<PromoCodeResponse> response) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        try {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    PromoCodeResponse mPromoCodeResponse = response.body();
                                    if (mPromoCodeResponse != null) {
                                        if (!mPromoCodeResponse.getError()) {

                                            // Only a non-empty status list is kept. An error flag,
                                            // an empty list, a missing body, a non-200 code or a
                                            // failure each show the same toast and leave
                                            // promoCodeList as it was.
                                            if (mPromoCodeResponse.getStatus() != null && mPromoCodeResponse.getStatus().size() > 0) {
                                                promoCodeList = mPromoCodeResponse.getStatus();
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
                    public void onFailure(@NonNull Call<PromoCodeResponse> call, @NonNull Throwable throwable) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        throwable.printStackTrace();
                        CommonUtils.showToast(mContext, "No Promo code found !");

                    }

                });
            } catch (Exception e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                e.printStackTrace();
                CommonUtils.showToast(mContext, "No Promo code found !");
            }
        }
    private void showPromoCodeDialog() {
        // Works only from the list already fetched; it never starts a new request.
        if (promoCodeList!=null && promoCodeList.size() != 0) {
            final Dialog promoCodeDialog = new Dialog(mContext);
            promoCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            promoCodeDialog.setContentView(R.layout.dialog_promocode);
            // Gives the dialog a transparent window background, a 0.7 dim behind it and a centred
            // position; it closes on back or on a touch outside.
            promoCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            promoCodeDialog.getWindow().getAttributes().dimAmount = 0.7f;
            promoCodeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            promoCodeDialog.getWindow().setGravity(Gravity.CENTER);
            promoCodeDialog.setCancelable(true);
            promoCodeDialog.setCanceledOnTouchOutside(true);
            promoCodeDialog.show();
            RecyclerView recyclerView = promoCodeDialog.findViewById(R.id.recyclerView);
            TextView dialog_title = promoCodeDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            RelativeLayout rlTop = promoCodeDialog.findViewById(R.id.rlTop);

            dialog_title.setText("Select Promo Code");
            // Forces rlTop to full width and content height, replacing the layout params it had.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlTop.setLayoutParams(layoutParams);

            // Picking a code closes the dialog, keeps the chosen status in promoCodeObj and shows
            // its code on the promo text; the amounts shown are not changed here.
            PromoCodeAdapter promoCodeAdapter = new PromoCodeAdapter(mContext, promoCodeList, new GenericListenerEvent() {
                @Override
                public void callback(Object object) {
                    promoCodeDialog.dismiss();
                    promoCodeObj = (PromoCodeResponse.Status) object;
                    txtPromoCode.setText(promoCodeObj.getPromocodeCode());
                }
            });
            recyclerView.setAdapter(promoCodeAdapter);
        }
        else {
            CommonUtils.showToast(mContext, "No Promo code found !");
        }
    }
}
