/*
 * Shows one hotel's food cart, lets the traveller choose a promo code, takes payment through the
 * Paytm payment SDK, and then posts the order to the backend. Cart rows come from FoodRepository
 * for the hotel id in the launching intent. The RecyclerView adapter then holds those rows and a
 * parallel list of quantities, and every later total is recomputed from those two adapter lists.
 * Pressing proceed recomputes the total, fetches a checksum, and starts a Paytm transaction with
 * this activity as its callback. Only when the server accepts the posted order is the hotel's cart
 * deleted from the database and the order-placed layout shown. Item totals also drive a sweets
 * banner whose threshold depends on the stored travelling role.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.AllCartAdaptersNew;
import com.daldarix.adapters.PromoCodeAdapter;
import com.daldarix.beans.CartQuantityBean;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.db.FoodCart;
import com.daldarix.db.FoodRepository;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.FoodAddListener;
import com.daldarix.interfaces.FoodRemoveListener;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AddFoodCategoryResponse;
import com.daldarix.responsemodels.PromoCodeResponse;
import com.daldarix.responsemodels.TransactionResponse;
import com.daldarix.utils.CommonConstants;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.daldarix.utils.DWFPreferences;
import com.daldarix.utils.paytm.Api;
import com.daldarix.utils.paytm.Checksum;
import com.daldarix.utils.paytm.Paytm;
import com.google.android.material.textfield.TextInputEditText;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as the click listener for the four tappable views and as the Paytm transaction callback,
 * so every payment outcome comes back to the callback methods at the end of this class.
 */
public class CartActivity extends AppCompatActivity
        implements View.OnClickListener, PaytmPaymentTransactionCallback {
    /**
     * Set to this activity in initView and used for dialogs, toasts and repository access.
     */
    private Context mContext;
    private RecyclerView cartRecyclerView;
    private AppCompatImageView imgBack;
    private RelativeLayout emptyCartRelativeLayout, restrauntBillBottomRelativeLayout, orderPlacedRelativeLayout;
    private RelativeLayout sweetsRelativeLayout;
    private AppCompatTextView txtItemTotal, txtCouponDiscount, txtToPay, txtProceedToPay, txtSelectPromoCode, txtRemovePromoCode, txtYouWillGetAPieceOfSweet;
    private AllCartAdaptersNew allCartAdaptersNew;
    /**
     * Rows read once from the database in initView. After the adapter is built, the adapter's own
     * lists feed the totals, not this list.
     */
    private List<FoodCart> foodCartList;
    /**
     * Hotel id from the launching intent's hotel_id extra. It scopes the cart rows that are read
     * and deleted, the promo code request and the rating payloads. When it is empty or absent, the
     * promo fetch is skipped.
     */
    private String mHotelId;
    private final int paymentRequestCode = 1;
    /**
     * Stays null until the promo request returns at least one code. showPromoCodeDialog treats
     * null and empty the same way, showing a toast.
     */
    private List<PromoCodeResponse.Status> promoCodeList;
    /**
     * The promo picked in the dialog, or null when none was chosen or it was removed. When it is
     * null, its code and id go into the Order_Put payload as empty strings.
     */
    private PromoCodeResponse.Status promoCodeObj;
    /**
     * Sent as promocode_discount_amt with the order. removePromoCodeAndCalculate resets it to 0.0.
     */
    private double discountAmount = 0.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // initView must run before addEventListeners, because the listeners attach to views it
        // looks up. It must also run before the promo check, because it sets mHotelId.
        initView();
        addEventListeners();

        // The promo list is fetched only when a hotel id exists and no list is held yet.
        if (!TextUtils.isEmpty(mHotelId)) {
            if (promoCodeList == null) {
                callWebServiceForGetAllPromoCode();
            }
        }
    }

    /**
     * Looks up every view, reads the hotel id, loads that hotel's cart rows and builds the list
     * and bill straight away. The repository call returns the list directly.
     */
    private void initView() {
        mContext = CartActivity.this;

        mHotelId = getIntent().getStringExtra("hotel_id");
        imgBack = findViewById(R.id.imgBack);
        emptyCartRelativeLayout = findViewById(R.id.emptyCartRelativeLayout);
        restrauntBillBottomRelativeLayout = findViewById(R.id.restrauntBillBottomRelativeLayout);
        orderPlacedRelativeLayout = findViewById(R.id.orderPlacedRelativeLayout);
        cartRecyclerView = findViewById(R.id.cartRecyclerView);
        txtSelectPromoCode = findViewById(R.id.txtSelectPromoCode);
        txtRemovePromoCode = findViewById(R.id.txtRemovePromoCode);
        txtItemTotal = findViewById(R.id.txtItemTotal);
        txtCouponDiscount = findViewById(R.id.txtCouponDiscount);
        txtToPay = findViewById(R.id.txtToPay);
        txtProceedToPay = findViewById(R.id.txtProceedToPay);
        txtYouWillGetAPieceOfSweet = findViewById(R.id.txtYouWillGetAPieceOfSweet);
        sweetsRelativeLayout = findViewById(R.id.sweetsRelativeLayout);

        // call db
        foodCartList = FoodRepository.getInstance(mContext).getAllRecordHotelWise(mHotelId);
        // Must run after the views are found, because it sets their visibility and text.
        prepareDataForCartRecyclerView();
    }


    private void addEventListeners() {
        imgBack.setOnClickListener(this);
        txtSelectPromoCode.setOnClickListener(this);
        txtProceedToPay.setOnClickListener(this);
        txtRemovePromoCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Proceed goes straight to checkSizeTwo, which recomputes the total and starts payment
        // without a separate confirmation step.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            case R.id.txtSelectPromoCode:
                showPromoCodeDialog();
                break;

            case R.id.txtProceedToPay:
                checkSizeTwo();
                break;

            case R.id.txtRemovePromoCode:
                removePromoCodeAndCalculate();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the promo picker over the cached promoCodeList, so no network request is made here. A
     * null or empty list only shows a toast.
     */
    private void showPromoCodeDialog() {
        if (promoCodeList != null) {
            if (promoCodeList.size() != 0) {
                final Dialog promoCodeDialog = new Dialog(mContext);
                promoCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                promoCodeDialog.setContentView(R.layout.dialog_promocode);
                promoCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The 0.7 dim amount works together with the FLAG_DIM_BEHIND added next, darkening
                // the screen behind the dialog.
                promoCodeDialog.getWindow().getAttributes().dimAmount = 0.7f;
                promoCodeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                promoCodeDialog.getWindow().setGravity(Gravity.CENTER);
                promoCodeDialog.setCancelable(true);
                promoCodeDialog.setCanceledOnTouchOutside(true);
                // The dialog is shown first, then its child views are looked up. The list fills
                // once the adapter is set below.
                promoCodeDialog.show();

                RecyclerView promoCodeRecyclerView = promoCodeDialog.findViewById(R.id.recyclerView);
                TextView dialog_title = promoCodeDialog.findViewById(R.id.dialog_title);

                promoCodeRecyclerView.setHasFixedSize(true);
                promoCodeRecyclerView.setItemAnimator(new DefaultItemAnimator());

                RelativeLayout rlTop = promoCodeDialog.findViewById(R.id.rlTop);
                dialog_title.setText("Select Promo Code");
                // Forces the header to full width and wrap-content height, whatever the layout
                // file says.
                rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // Picking a promo dismisses the dialog, stores the choice and recomputes the
                // totals. If the adapter has no rows left, it switches to the empty-cart state and
                // clears the dashboard's shared cartList instead.
                PromoCodeAdapter promoCodeAdapter = new PromoCodeAdapter(mContext, promoCodeList, new GenericListenerEvent() {
                    @Override
                    public void callback(Object object) {
                        promoCodeDialog.dismiss();
                        promoCodeObj = (PromoCodeResponse.Status) object;
                        if (allCartAdaptersNew.dataList.size() > 0) {
                            checkPromoCodeAndCalculateAmount();
                        } else {
                            emptyCartRelativeLayout.setVisibility(View.VISIBLE);
                            cartRecyclerView.setVisibility(View.GONE);
                            restrauntBillBottomRelativeLayout.setVisibility(View.GONE);
                            orderPlacedRelativeLayout.setVisibility(View.GONE);

                            // remove all from global list
                            if (!IndividualTravellerDashboard.cartList.isEmpty()) {
                                IndividualTravellerDashboard.cartList.clear();
                            }
                        }
                    }
                });
                promoCodeRecyclerView.setAdapter(promoCodeAdapter);
            } else {
                CommonUtils.showToast(mContext, "No Promo code found !");
            }
        } else {
            CommonUtils.showToast(mContext, "No Promo code found !");
        }
    }

    /*
     * Prepare Cart Data For RecyclerView
     * */
    private void prepareDataForCartRecyclerView() {
        // A null or empty list goes straight to the empty-cart state in the else branch. Otherwise
        // the list and bill are shown.
        if (foodCartList != null && foodCartList.size() > 0) {
            emptyCartRelativeLayout.setVisibility(View.GONE);
            cartRecyclerView.setVisibility(View.VISIBLE);
            restrauntBillBottomRelativeLayout.setVisibility(View.VISIBLE);

            // calculate
            double itemTotal = 0.0;
            // Totals here use each FoodCart's stored quantity, and intValue() drops any fractional
            // part of the price before multiplying. Example: rows priced 40 x 3 and 25 x 2 give
            // 120 + 50 = 170.0.
            for (int index = 0; index < foodCartList.size(); index++) {
                int quantity = foodCartList.get(index).getQuantity().intValue();
                double price;
                price = foodCartList.get(index).getFoodPrice().intValue() * quantity;
                itemTotal += price;
            }

            // Concatenating a double always prints a decimal, so 170 shows as the rs string
            // followed by 170.0. At this point To Pay equals the item total.
            txtItemTotal.setText(getString(R.string.rs) + itemTotal);
            txtToPay.setText(getString(R.string.rs) + itemTotal);

            // The adapter gets its own list holding the same FoodCart objects, plus one
            // CartQuantityBean per row in the same order. Later totals read both lists by the same
            // index, so the two lists must stay aligned and of equal length.
            List<FoodCart> finalCartList = new ArrayList<>();
            List<CartQuantityBean> cartQuantityBeanList = new ArrayList<>();
            for (FoodCart foodCart : foodCartList) {
                finalCartList.add(foodCart);
                cartQuantityBeanList.add(new CartQuantityBean(foodCart.getQuantity().intValue()));
            }

            // The add callback and both remove callbacks write the quantity change to the
            // database, then call checkSize, which recomputes from the adapter's lists.
            allCartAdaptersNew = new AllCartAdaptersNew(mContext, finalCartList, new FoodAddListener() {
                @Override
                public void callback(Object object) {
                    FoodCart food = (FoodCart) object;
                    increaseFoodQuantityIntoDatabase(food);
                    checkSize();
                }
            }, new FoodRemoveListener() {
                @Override
                public void callback(Object object) {
                    FoodCart food = (FoodCart) object;
                    decreaseFoodQuantityIntoDatabase(food);
                    checkSize();
                }
            }, cartQuantityBeanList, new GenericListenerEvent() {
                @Override
                public void callback(Object object) {
                    // This third callback also decreases by one, which deletes the row when its
                    // quantity was 1.
                    FoodCart food = (FoodCart) object;
                    decreaseFoodQuantityIntoDatabase(food);
                    checkSize();
                }
            });
            cartRecyclerView.setAdapter(allCartAdaptersNew);

            // sweets threshold depends on the travelling role
            int myRole = Integer.parseInt(DWFPreferences.getCurrentTravellingRole(mContext));
            // Roles 1, 2 and 5 need a total of at least 150, and role 3 needs at least 100. Any
            // other role value leaves the sweets layout as it was. Integer.parseInt throws
            // NumberFormatException on a non-numeric stored role, and nothing in this method
            // catches it. Example: 170 with role 3 shows the layout, while 120 with role 1 hides
            // it.
            switch (myRole) {
                case 1:
                    if (itemTotal >= 150) {
                        // sweets layout show
                        showAndGoneSweetsLayout(true);
                    } else {
                        // sweets layout gone
                        showAndGoneSweetsLayout(false);
                    }
                    break;

                case 2:
                    if (itemTotal >= 150) {
                        // sweets layout show
                        showAndGoneSweetsLayout(true);
                    } else {
                        // sweets layout gone
                        showAndGoneSweetsLayout(false);
                    }
                    break;

                case 3:
                    if (itemTotal >= 100) {
                        // sweets layout show
                        showAndGoneSweetsLayout(true);
                    } else {
                        // sweets layout gone
                        showAndGoneSweetsLayout(false);
                    }
                    break;

                case 5:
                    if (itemTotal >= 150) {
                        // sweets layout show
                        showAndGoneSweetsLayout(true);
                    } else {
                        // sweets layout gone
                        showAndGoneSweetsLayout(false);
                    }
                    break;
            }

            // One piece per full 150 of the total, truncated by the int cast: 170 gives 1, 320
            // gives 2, and 149 gives 0 while still showing the message. A zero total keeps
            // whatever text was there before.
            if (itemTotal > 0) {
                int totalSweetPieceGet = (int) (itemTotal / 150);
                try {
                    txtYouWillGetAPieceOfSweet.setText("You will get a " + totalSweetPieceGet + " piece of sweets.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The order-placed layout is hidden too, so only the empty-cart layout is visible.
            emptyCartRelativeLayout.setVisibility(View.VISIBLE);
            cartRecyclerView.setVisibility(View.GONE);
            restrauntBillBottomRelativeLayout.setVisibility(View.GONE);
            orderPlacedRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sweets banner when isCheck is true and removes it otherwise. GONE also frees its
     * space in the layout, unlike INVISIBLE.
     */
    private void showAndGoneSweetsLayout(boolean isCheck) {
        if (isCheck) {
            sweetsRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            sweetsRelativeLayout.setVisibility(View.GONE);
        }
    }

    /*
     * Increase Food Quantity Into Database
     * */
    private void increaseFoodQuantityIntoDatabase(FoodCart food) {
        // Adds one to the row's quantity and writes the whole record back. Only the FoodCart and
        // the database change here; the adapter's quantity beans are not touched.
        food.setQuantity(food.getQuantity().intValue() + 1);
        FoodRepository.getInstance(mContext).updateFoodCartRecord(food); // updte into database
    }

    /*
     * Decrease Food Quantity Into Database
     * */
    private void decreaseFoodQuantityIntoDatabase(FoodCart food) {
        // A quantity of exactly 1 deletes the record instead of storing 0. Otherwise the quantity
        // drops by one, for example 3 becomes 2, and the record is updated.
        if (food.getQuantity().intValue() == 1) {
            FoodRepository.getInstance(mContext).deleteFoodCartRecord(food); // delete when qty is 1
        } else {
            food.setQuantity(food.getQuantity().intValue() - 1);
            FoodRepository.getInstance(mContext).updateFoodCartRecord(food); // updte with quantity - 1
        }
    }

    /*
     * Check Size
     * */
    private void checkSize() {
        // An empty adapter list means the last item was removed, so every bill view and the sweets
        // banner are hidden. Otherwise the totals are recomputed through
        // checkPromoCodeAndCalculateAmount.
        if (allCartAdaptersNew.dataList.size() <= 0) {
            emptyCartRelativeLayout.setVisibility(View.VISIBLE);
            cartRecyclerView.setVisibility(View.GONE);
            restrauntBillBottomRelativeLayout.setVisibility(View.GONE);
            orderPlacedRelativeLayout.setVisibility(View.GONE);
            sweetsRelativeLayout.setVisibility(View.GONE);
        } else {
            checkPromoCodeAndCalculateAmount();
        }
    }

    /*
     * Check Size Two
     * */
    private void checkSizeTwo() {
        // recheck once - start

        double itemTotal = 0.0;
        // Totals come from the adapter's dataList and cartQuantityBeanList read at the same index.
        // If the bean list were shorter, its get would throw IndexOutOfBoundsException.
        for (int index = 0; index < allCartAdaptersNew.dataList.size(); index++) {
            int quantity = allCartAdaptersNew.cartQuantityBeanList.get(index).getQuantity();
            double price;
            price = allCartAdaptersNew.dataList.get(index).getFoodPrice().intValue() * quantity;
            itemTotal += price;
        }

        // recheck once - end


        if (itemTotal > 0) {
            // Same sweets-piece rule as when the list was built: the total divided by 150,
            // truncated.
            int totalSweetPieceGet = (int) (itemTotal / 150);
            try {
                txtYouWillGetAPieceOfSweet.setText("You will get a " + totalSweetPieceGet + " piece of sweets.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // sweets threshold depends on the travelling role
        int myRole = Integer.parseInt(DWFPreferences.getCurrentTravellingRole(mContext));
        // Uses the same role thresholds as prepareDataForCartRecyclerView, applied here to the
        // recomputed total.
        switch (myRole) {
            case 1:
                if (itemTotal >= 150) {
                    // sweets layout show
                    showAndGoneSweetsLayout(true);
                } else {
                    // sweets layout gone
                    showAndGoneSweetsLayout(false);
                }
                break;

            case 2:
                if (itemTotal >= 150) {
                    // sweets layout show
                    showAndGoneSweetsLayout(true);
                } else {
                    // sweets layout gone
                    showAndGoneSweetsLayout(false);
                }
                break;

            case 3:
                if (itemTotal >= 100) {
                    // sweets layout show
                    showAndGoneSweetsLayout(true);
                } else {
                    // sweets layout gone
                    showAndGoneSweetsLayout(false);
                }
                break;

            case 5:
                if (itemTotal >= 150) {
                    // sweets layout show
                    showAndGoneSweetsLayout(true);
                } else {
                    // sweets layout gone
                    showAndGoneSweetsLayout(false);
                }
                break;
        }

        // The discount line is reset to zero and To Pay is set to the plain item total, which is
        // also the amount sent to Paytm below.
        txtCouponDiscount.setText(getString(R.string.rs) + " 0.0");
        txtItemTotal.setText(getString(R.string.rs) + itemTotal);
        txtToPay.setText(getString(R.string.rs) + itemTotal);

        // PayTm Call initialized
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        // The order id and customer id are random UUIDs with the hyphens removed, leaving 32
        // hexadecimal characters each. A new pair is made on every tap of proceed.
        String custID = UUID.randomUUID().toString().replaceAll("-", "");

        // Retrofit requestQueue creation here
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CommonConstants.BASE_URL_CHECKSUM)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // A new Retrofit client is built on every call, pointed at the checksum base URL, with
        // Gson parsing the Checksum reply.
        Api api = retrofit.create(Api.class);

        // The callback URL carries the order id as its ORDER_ID query parameter.
        String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;
        // One Paytm object feeds both the checksum request and the payment parameters, so both use
        // identical values. The amount is String.valueOf of the double total, so 170 is sent as
        // 170.0.
        final Paytm paytm = new Paytm(
                "YOUR_PAYTM_MERCHANT_ID",
                "WAP",
                String.valueOf(itemTotal),
                "APPPROD",
                callBackUrl,
                "Retail105",
                orderId,
                custID
        );

        // Payment can only start after this request returns, because its hash is one of the
        // parameters handed to the payment service.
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
                // Only a non-null body starts payment. A null body or a network failure just
                // prints a trace and leaves the screen unchanged.
                if (response.body() != null) {
                    initializePaytmPayment(response.body().getChecksumHash(), paytm);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Checksum> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Copies the Paytm fields and the checksum into nine named parameters, wraps them in a
     * PaytmOrder and starts the transaction against the production service. The result arrives in
     * one of the PaytmPaymentTransactionCallback methods below.
     */
    private void initializePaytmPayment(String checksumHash, Paytm paytm) {
        //getting paytm service
        PaytmPGService Service = PaytmPGService.getProductionService();

        //creating a hashmap and adding all the values required
        HashMap<String, String> paramMap = new HashMap<>();
        // These values come from the same Paytm object whose fields were sent to the checksum
        // service, so they match what that request received.
        paramMap.put("MID", paytm.getmId());
        paramMap.put("ORDER_ID", paytm.getOrderId());
        paramMap.put("CUST_ID", paytm.getCustId());
        paramMap.put("CHANNEL_ID", paytm.getChannelId());
        paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
        paramMap.put("WEBSITE", paytm.getWebsite());
        paramMap.put("CALLBACK_URL", paytm.getCallBackUrl());
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());

        //creating a paytm order object using the hashmap
        PaytmOrder order = new PaytmOrder(paramMap);
        JSONObject jsonObject = new JSONObject(paramMap);

        //intializing the paytm service
        Service.initialize(order, null);
        // Passing this activity as the last argument routes every payment outcome to its callback
        // methods.
        Service.startPaymentTransaction(this, true, true, this);
    }

    /**
     * Adds one entry per adapter row under foodItems, then posts the whole payload. Each entry
     * holds the item id, the line total as a double and the quantity. Example: price 40 with
     * quantity 3 gives Food_Price 120.0 and Food_Quantity 3.
     */
    private void manageOrderQuantity(JSONObject sentJsonData, String orderId) {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < allCartAdaptersNew.dataList.size(); index++) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("item", allCartAdaptersNew.dataList.get(index).getItemId());
                jsonObj.put("Food_Price", (double) (allCartAdaptersNew.dataList.get(index).getFoodPrice().intValue() * allCartAdaptersNew.cartQuantityBeanList.get(index).getQuantity()));
                jsonObj.put("Food_Quantity", allCartAdaptersNew.cartQuantityBeanList.get(index).getQuantity());
                jsonArray.put(jsonObj);
            } catch (JSONException e) {
                // A JSONException on one row drops only that row from foodItems.
                e.printStackTrace();
            }
        }

        try {
            // If adding foodItems throws, the order is never posted and only a stack trace is
            // printed.
            sentJsonData.put("foodItems", jsonArray);
            callWebServiceForSendTransaction(sentJsonData, orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the order. On an accepted reply it empties this hotel's cart in the database and
     * switches to the order-placed layout. Most other outcomes show the payment-not-recorded alert
     * with the order id. A 200 reply with a null body, or an exception inside the handler, shows
     * nothing.
     */
    private void callWebServiceForSendTransaction(JSONObject sentJsonData, final String orderId) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "",
                getString(R.string.loading), true);
        try {
            ConvertJsonToMap jsonToMap = new ConvertJsonToMap();
            // The web service takes a map rather than JSON, so the payload, including foodItems,
            // is converted first.
            Map<String, Object> mapSendData = jsonToMap.jsonToMap(sentJsonData);
            DWFWebServices webServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            final Call<TransactionResponse> responseCall = webServices.sendOrderIntoWeb(mapSendData);
            responseCall.enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(@NonNull Call<TransactionResponse> call, @NonNull Response<TransactionResponse> response) {
                    // The progress dialog is dismissed in both callbacks before any alert or
                    // layout change.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // Only status 200 counts as a reply to inspect. Any other code, even
                        // another 2xx, is reported as payment not recorded.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                TransactionResponse res = response.body();
                                if (res != null) {
                                    if (!res.getError()) {
                                        // remove all from database
                                        FoodRepository.getInstance(mContext).deleteRecordHotelWise(mHotelId);

                                        // Transaction Successful
                                        emptyCartRelativeLayout.setVisibility(View.GONE);
                                        cartRecyclerView.setVisibility(View.GONE);
                                        restrauntBillBottomRelativeLayout.setVisibility(View.GONE);
                                        orderPlacedRelativeLayout.setVisibility(View.VISIBLE);
                                        sweetsRelativeLayout.setVisibility(View.GONE);
                                        showAlertDialog("SUCCESS",
                                                "Transaction Successfully completed please wait for your order confirmation !");
                                    } else {
                                        // The order id is formatted into the payment_not_recorded
                                        // string resource so the user can quote it.
                                        showAlertDialog("Payment not recorded", getString(R.string.payment_not_recorded, orderId));
                                    }
                                }
                            }
                        } else {
                            showAlertDialog("Payment not recorded", getString(R.string.payment_not_recorded, orderId));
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
                    showAlertDialog("Payment not recorded", getString(R.string.payment_not_recorded, orderId));
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /*
     * Hotel rating dialog; a successful submit opens the washroom rating
     * */
    private void showHotelRatingDialog(final String orderId) {
        // Uses the same window setup as the promo dialog: no title, transparent background, 0.7
        // dim, centred, and closable by back press or an outside tap.
        final Dialog hotelRatingDialog = new Dialog(mContext);
        hotelRatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hotelRatingDialog.setContentView(R.layout.dialog_rating_hotel);
        hotelRatingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hotelRatingDialog.getWindow().getAttributes().dimAmount = 0.7f;
        hotelRatingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        hotelRatingDialog.getWindow().setGravity(Gravity.CENTER);
        hotelRatingDialog.setCancelable(true);
        hotelRatingDialog.setCanceledOnTouchOutside(true);
        hotelRatingDialog.show();

        RelativeLayout rlTop = hotelRatingDialog.findViewById(R.id.rlTop);
        final TextInputEditText edtFeedBackMsg = hotelRatingDialog.findViewById(R.id.edtFeedBackMsg);
        AppCompatButton btnSubmit = hotelRatingDialog.findViewById(R.id.btnSubmit);
        final AppCompatRatingBar hotelRatingBar = hotelRatingDialog.findViewById(R.id.hotelRatingBar);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float, so four stars is sent as the string 4.0.
                String rating = String.valueOf(hotelRatingBar.getRating());
                // The feedback is trimmed, and an empty message is still submitted.
                String feedbackMsg = edtFeedBackMsg.getText().toString().trim();
                try {
                    JSONObject sendJsonData = new JSONObject();
                    sendJsonData.put("FunctionName", "HotelRating");
                    sendJsonData.put("user_rating", rating);
                    sendJsonData.put("feedback_msg", feedbackMsg);
                    // user_code comes from a new UserDetailsBean on each submit. The start and end
                    // locations are fixed strings in this payload.
                    sendJsonData.put("user_code", new UserDetailsBean(mContext).getUser_Code());
                    sendJsonData.put("hotel_code", mHotelId);
                    sendJsonData.put("order_id", orderId);
                    sendJsonData.put("end_loc", "Delhi");
                    sendJsonData.put("start_loc", "Ahemdabad");

                    // A successful reply shows the server status as a toast and opens the washroom
                    // rating dialog.
                    callWebServiceForSubmitHotelRating(sendJsonData, orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only a 200 reply with the error flag false leads on to the washroom rating. An error flag
     * shows a retry toast. Other status codes and network failures only dismiss the progress
     * dialog.
     */
    private void callWebServiceForSubmitHotelRating(JSONObject sendJsonData, final String orderId) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "",
                getString(R.string.loading), true);
        try {
            ConvertJsonToMap jsonToMap = new ConvertJsonToMap();
            Map<String, Object> mapSendData = jsonToMap.jsonToMap(sendJsonData);
            DWFWebServices webServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            final Call<AddFoodCategoryResponse> responseCall = webServices.submitHotelRaing(mapSendData);
            responseCall.enqueue(new Callback<AddFoodCategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<AddFoodCategoryResponse> call, @NonNull Response<AddFoodCategoryResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                AddFoodCategoryResponse res = response.body();
                                if (res != null) {
                                    if (!res.getError()) {
                                        CommonUtils.showToast(mContext, res.getStatus());
                                        // calling washroom rating from here
                                        showWashRoomRatingDialog(orderId);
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
                public void onFailure(@NonNull Call<AddFoodCategoryResponse> call, @NonNull Throwable t) {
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
     * Same layout handling and payload as the hotel rating, except for FunctionName WashRoomRating
     * and its own layout file. Its rating bar is also looked up by the hotelRatingBar id.
     */
    private void showWashRoomRatingDialog(final String orderId) {
        final Dialog washroomRatingDialog = new Dialog(mContext);
        washroomRatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        washroomRatingDialog.setContentView(R.layout.dialog_rating_washroom);
        washroomRatingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        washroomRatingDialog.getWindow().getAttributes().dimAmount = 0.7f;
        washroomRatingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        washroomRatingDialog.getWindow().setGravity(Gravity.CENTER);
        washroomRatingDialog.setCancelable(true);
        washroomRatingDialog.setCanceledOnTouchOutside(true);
        washroomRatingDialog.show();

        RelativeLayout rlTop = washroomRatingDialog.findViewById(R.id.rlTop);
        final TextInputEditText edtFeedBackMsg = washroomRatingDialog.findViewById(R.id.edtFeedBackMsg);
        AppCompatButton btnSubmit = washroomRatingDialog.findViewById(R.id.btnSubmit);
        final AppCompatRatingBar hotelRatingBar = washroomRatingDialog.findViewById(R.id.hotelRatingBar);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rating = String.valueOf(hotelRatingBar.getRating());
                String feedbackMsg = edtFeedBackMsg.getText().toString().trim();
                try {
                    JSONObject sendJsonData = new JSONObject();
                    sendJsonData.put("FunctionName", "WashRoomRating");
                    sendJsonData.put("user_rating", rating);
                    sendJsonData.put("feedback_msg", feedbackMsg);
                    sendJsonData.put("user_code", new UserDetailsBean(mContext).getUser_Code());
                    sendJsonData.put("hotel_code", mHotelId);
                    sendJsonData.put("order_id", orderId);
                    sendJsonData.put("end_loc", "Delhi");
                    sendJsonData.put("start_loc", "Ahemdabad");

                    callWebServiceForSubmitWashroomRating(sendJsonData, orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Last step of the rating chain: a 200 reply shows either the server status or a retry message
     * as a toast, and nothing further opens.
     */
    private void callWebServiceForSubmitWashroomRating(JSONObject sendJsonData, String orderId) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "",
                getString(R.string.loading), true);
        try {
            ConvertJsonToMap jsonToMap = new ConvertJsonToMap();
            Map<String, Object> mapSendData = jsonToMap.jsonToMap(sendJsonData);
            DWFWebServices webServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            final Call<AddFoodCategoryResponse> responseCall = webServices.submitWashroomRaing(mapSendData);
            responseCall.enqueue(new Callback<AddFoodCategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<AddFoodCategoryResponse> call, @NonNull Response<AddFoodCategoryResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                AddFoodCategoryResponse res = response.body();
                                if (res != null) {
                                    if (!res.getError()) {
                                        CommonUtils.showToast(mContext, res.getStatus());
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
                public void onFailure(@NonNull Call<AddFoodCategoryResponse> call, @NonNull Throwable t) {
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

    /*
     * Call web service for get all the promo code
     * */
    private void callWebServiceForGetAllPromoCode() {
        // Requests the hotel's promo offers with FunctionName Get_Promocode_Offer and the hotel
        // id. Only a 200 reply with the error flag false and a non-empty status list fills
        // promoCodeList. Every other outcome, including exceptions, shows the same no-promo toast.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "",
                getString(R.string.loading), true);
        try {
            JSONObject sendJsonData = new JSONObject();
            sendJsonData.put("FunctionName", "Get_Promocode_Offer");
            sendJsonData.put("Hotel_User_Code", mHotelId);
            ConvertJsonToMap jsonToMap = new ConvertJsonToMap();
            Map<String, Object> mapSendData = jsonToMap.jsonToMap(sendJsonData);

            DWFWebServices webServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            final Call<PromoCodeResponse> responseCall = webServices.getAllPromoCodeRequest(mapSendData);
            responseCall.enqueue(new Callback<PromoCodeResponse>() {
                @Override
                public void onResponse(@NonNull Call<PromoCodeResponse> call, @NonNull Response<PromoCodeResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                PromoCodeResponse promoCodeResponse = response.body();
                                if (promoCodeResponse != null) {
                                    if (!promoCodeResponse.getError()) {
                                        // A null or empty list leaves promoCodeList null, so the
                                        // picker later shows the toast instead of an empty list.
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
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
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

    /**
     * Recomputes the item total from the adapter's lists, updates the sweets message, sets item
     * total and To Pay to the same figure, shows a zero coupon discount and reapplies the role
     * thresholds. promoCodeObj is not read here. Called from the promo picker and from checkSize.
     */
    public void checkPromoCodeAndCalculateAmount() {
        /*
         * Here calculate from starting
         * */
        double itemTotal = 0.0;
        for (int index = 0; index < allCartAdaptersNew.dataList.size(); index++) {
            int quantity = allCartAdaptersNew.cartQuantityBeanList.get(index).getQuantity();
            double price;
            price = allCartAdaptersNew.dataList.get(index).getFoodPrice().intValue() * quantity;
            itemTotal += price;
        }

        if (itemTotal > 0) {
            // When the total is 0, the sweets message keeps its previous text.
            int totalSweetPieceGet = (int) (itemTotal / 150);
            try {
                txtYouWillGetAPieceOfSweet.setText("You will get a " + totalSweetPieceGet + " piece of sweets.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        txtItemTotal.setText(getString(R.string.rs) + itemTotal);
        txtToPay.setText(getString(R.string.rs) + itemTotal);

        txtCouponDiscount.setText(getString(R.string.rs) + " 0.0");

        // sweets threshold depends on the travelling role
        int myRole = Integer.parseInt(DWFPreferences.getCurrentTravellingRole(mContext));
        // Same role thresholds as elsewhere: 150 for roles 1, 2 and 5, and 100 for role 3.
        switch (myRole) {
            case 1:
                if (itemTotal >= 150) {
                    // sweets layout show
                    showAndGoneSweetsLayout(true);
                } else {
                    // sweets layout gone
                    showAndGoneSweetsLayout(false);
                }
                break;

            case 2:
                if (itemTotal >= 150) {
                    // sweets layout show
                    showAndGoneSweetsLayout(true);
                } else {
                    // sweets layout gone
                    showAndGoneSweetsLayout(false);
                }
                break;

            case 3:
                if (itemTotal >= 100) {
                    // sweets layout show
                    showAndGoneSweetsLayout(true);
                } else {
                    // sweets layout gone
                    showAndGoneSweetsLayout(false);
                }
                break;

            case 5:
                if (itemTotal >= 150) {
                    // sweets layout show
                    showAndGoneSweetsLayout(true);
                } else {
                    // sweets layout gone
                    showAndGoneSweetsLayout(false);
                }
                break;
        }


    }


    /**
     * Clears the chosen promo and the discount, restores the Apply Promocode label and the button
     * visibility, and rewrites the totals from the adapter's lists. Unlike the other
     * recalculations, it does not change the sweets banner's visibility.
     */
    private void removePromoCodeAndCalculate() {
        // calculate
        double itemTotal = 0.0;
        for (int index = 0; index < allCartAdaptersNew.dataList.size(); index++) {
            int quantity = allCartAdaptersNew.cartQuantityBeanList.get(index).getQuantity();
            double price;
            price = allCartAdaptersNew.dataList.get(index).getFoodPrice().intValue() * quantity;
            itemTotal += price;
        }
        txtSelectPromoCode.setText("Apply Promocode");
        discountAmount = 0.0;
        txtCouponDiscount.setText("0.00");

        txtItemTotal.setText(getString(R.string.rs) + itemTotal);
        txtToPay.setText(getString(R.string.rs) + itemTotal);

        // With promoCodeObj null, the order payload later sends empty promocode_code and
        // promocode_id values.
        promoCodeObj = null;
        CommonUtils.showToast(mContext, "Promo code removed successfully.");

        txtRemovePromoCode.setVisibility(View.GONE);
        txtSelectPromoCode.setVisibility(View.VISIBLE);

        if (itemTotal > 0) {
            int totalSweetPieceGet = (int) (itemTotal / 150);
            try {
                txtYouWillGetAPieceOfSweet.setText("You will get a " + totalSweetPieceGet + " piece of sweets.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        // Only a STATUS of TXN_SUCCESS posts the order. If STATUS is missing, equals throws, and
        // the outer catch only prints the trace without an alert.
        try {
            if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
                // The cart is emptied once the server has recorded the order.
                try {
                    JSONObject sendDataObj = new JSONObject();
                    sendDataObj.put("FunctionName", "Order_Put");
                    sendDataObj.put("User_Code", new UserDetailsBean(mContext).getUser_Code());
                    sendDataObj.put("hotelCode", mHotelId);
                    // ORDERID, TXNID, TXNAMOUNT and TXNDATE are taken from the Paytm response
                    // bundle, so the recorded amount is what Paytm reports rather than a
                    // recomputed total.
                    sendDataObj.put("orderId", inResponse.getString("ORDERID"));
                    sendDataObj.put("transactionRefNo", inResponse.getString("TXNID"));
                    sendDataObj.put("statusDescription", inResponse.getString("STATUS"));
                    sendDataObj.put("checkSum", inResponse.getString("CHECKSUMHASH"));
                    String driverId;
                    try {
                        // Driver_Id is read from the dashboard's shared JSON. If that object or
                        // the key is missing, an empty string is sent.
                        driverId = IndividualTravellerDashboard.allDataJsonObject.getString("Driver_Id");
                    } catch (Exception e) {
                        driverId = "";
                        e.printStackTrace();
                    }
                    sendDataObj.put("Driver_Id", driverId);
                    sendDataObj.put("transactionAmount", inResponse.getString("TXNAMOUNT"));
                    sendDataObj.put("requestDate", inResponse.getString("TXNDATE"));
                    sendDataObj.put("promocode_code", promoCodeObj == null ? "" : promoCodeObj.getPromocodeCode());
                    sendDataObj.put("promocode_id", promoCodeObj == null ? "" : promoCodeObj.getPromocodeId());
                    sendDataObj.put("promocode_discount_amt", discountAmount);

                    // manageOrderQuantity appends foodItems from the adapter and then sends the
                    // request. The alert below only covers exceptions thrown while building this
                    // payload.
                    manageOrderQuantity(sendDataObj, inResponse.getString("ORDERID"));
                } catch (Exception e) {
                    e.printStackTrace();
                    showAlertDialog("Payment not recorded", getString(R.string.payment_not_recorded, inResponse.getString("ORDERID")));
                }
            } else {
                // Transaction Failed
                showAlertDialog("Transaction Failed", "Something went wrong please try again !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void networkNotAvailable() {
        // Every callback other than onTransactionResponse only shows an alert. The cart and
        // database are left as they were, so proceed can be tapped again.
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
        // A back press on the payment screen gets the same cancelled message as a page-load error,
        // a UI error or an explicit cancel.
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        showAlertDialog("Transaction Cancelled", "something went wrong please try again !");
    }

    /**
     * Builds a new alert on each call with one CLOSE button that only dismisses it.
     * CartActivity.this is the same activity that mContext holds.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CartActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
