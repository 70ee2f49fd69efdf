/*
 * Collects a hotel rating and a washroom rating, each with feedback text, for an order passed as
 * the "data" extra, and sends them to the server as two requests in sequence. submit builds both
 * parameter sets. callWebServiceForSubmitHotelRating sends the hotel set and, only on a success
 * reply, calls callWebServiceForSubmitWashroomRating with the washroom set; that second call
 * thanks the user and closes the screen on success. Each request shows its own progress dialog,
 * which is dismissed on response, on failure, or when setting up the call throws. singleObj is
 * filled in initView and later read by submit.
 */
package com.daldarix.activities.individual_traveller.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldarix.R;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.AddFoodCategoryResponse;
import com.daldarix.responsemodels.OrderHistoryResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.material.textfield.TextInputEditText;
import com.willy.ratingbar.RotationRatingBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Individual
public class RatingActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private AppCompatTextView txtToolbarTitle;
    private RotationRatingBar hotelRatingBar, washroomRatingBar;
    private AppCompatButton btnSubmit;
    private AppCompatImageView imgBack;
    private TextInputEditText edtFeedBackMsgHotel, edtFeedBackMsgWahroom;
    /**
     * Set once in initView; submit reads the hotel code and order id from it for both requests.
     */
    private OrderHistoryResponse.OrderHistory singleObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        initView();
        addEventListeners();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void initView() {
        mContext = this;
        // If the extra is missing this is null; the title code below tolerates that, but submit
        // then throws while building its JSON, and its catch prevents any request from being sent.
        singleObj = (OrderHistoryResponse.OrderHistory) getIntent().getSerializableExtra("data");

        imgBack = findViewById(R.id.imgBack);
        hotelRatingBar = findViewById(R.id.hotelRatingBar);
        edtFeedBackMsgHotel = findViewById(R.id.edtFeedBackMsgHotel);
        washroomRatingBar = findViewById(R.id.washroomRatingBar);
        edtFeedBackMsgWahroom = findViewById(R.id.edtFeedBackMsgWahroom);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);

        // Guarded so that a missing order or missing details only leaves the title empty instead
        // of stopping creation.
        try {
            txtToolbarTitle.setText(singleObj.getOrderDetails().getHotelName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addEventListeners() {
        btnSubmit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is the single click listener for both the submit button and the back image,
        // so the clicked view's id picks the action.
        int id = v.getId();
        if (id == R.id.btnSubmit) {
            submit();
        } else if (id == R.id.imgBack) {
            finish();
        }
    }

    private void submit() {

        // getRating returns a float, so the value is sent as text such as "3.5" or "4.0".
        String hotRating = String.valueOf(hotelRatingBar.getRating());
        // Feedback is trimmed and sent even when empty; neither field is required.
        String hotFeedback = edtFeedBackMsgHotel.getText().toString().trim();

        String washRating = String.valueOf(washroomRatingBar.getRating());
        String washFeedback = edtFeedBackMsgWahroom.getText().toString().trim();

        try {
            JSONObject hotelRatingJson = new JSONObject();
            JSONObject washroomRatingJson = new JSONObject();

            // The two objects use the same keys and differ only in FunctionName, rating and
            // feedback; both location fields are sent as empty strings.
            hotelRatingJson.put("FunctionName", "HotelRating");
            hotelRatingJson.put("user_rating", hotRating);
            hotelRatingJson.put("feedback_msg", hotFeedback);
            hotelRatingJson.put("user_code", new UserDetailsBean(mContext).getUser_Code());
            hotelRatingJson.put("hotel_code", singleObj.getOrderDetails().getHotelCode());
            hotelRatingJson.put("order_id", singleObj.getOrderDetails().getOrderId());
            hotelRatingJson.put("end_loc", "");
            hotelRatingJson.put("start_loc", "");

            washroomRatingJson.put("FunctionName", "WashRoomRating");
            washroomRatingJson.put("user_rating", washRating);
            washroomRatingJson.put("feedback_msg", washFeedback);
            washroomRatingJson.put("user_code", new UserDetailsBean(mContext).getUser_Code());
            washroomRatingJson.put("hotel_code", singleObj.getOrderDetails().getHotelCode());
            washroomRatingJson.put("order_id", singleObj.getOrderDetails().getOrderId());
            washroomRatingJson.put("end_loc", "");
            washroomRatingJson.put("start_loc", "");

            // Only the hotel request starts here; the washroom object is passed along and sent
            // only after the hotel request succeeds.
            callWebServiceForSubmitHotelRating(hotelRatingJson, washroomRatingJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void callWebServiceForSubmitHotelRating(JSONObject hotelRatingParam, JSONObject washroomRatingParam) {
        // The dialog is final so that the asynchronous callbacks below can dismiss it.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.loading), true);
        try {
            DWFWebServices apiService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            // The JSON object is converted to a map before being handed to the service method.
            retrofit2.Call<AddFoodCategoryResponse> callModel = apiService.submitHotelRaing(new ConvertJsonToMap().jsonToMap(hotelRatingParam));

            // enqueue returns at once; Retrofit delivers the result later on Android's main
            // thread, where dialogs and toasts can be used.
            callModel.enqueue(new Callback<AddFoodCategoryResponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<AddFoodCategoryResponse> call, @NonNull Response<AddFoodCategoryResponse> response) {
                    // A screen left meanwhile has lost its dialog's window.
                    if (isDestroyed()) {
                        return;
                    }
                    // The dialog is dismissed before the reply is inspected, so it closes on every
                    // path after this point.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // The washroom request is chained only for HTTP 200 with a non-null body
                        // whose error flag is false; a non-200 code or a null body ends silently,
                        // without a message and without sending the washroom rating.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                AddFoodCategoryResponse ratingResponse = response.body();
                                if (ratingResponse != null) {
                                    if (!ratingResponse.getError()) {
                                        // The second request opens its own dialog, shown after
                                        // this one has been dismissed.
                                        callWebServiceForSubmitWashroomRating(washroomRatingParam);
                                    } else {
                                        // When the server flags an error, the user stays on the
                                        // screen and can press submit again, which resends both
                                        // ratings from the start.
                                        CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong_please_try_again));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<AddFoodCategoryResponse> call, @NonNull Throwable t) {
                    // Same destroyed-screen guard as onResponse, so no dismiss or toast runs
                    // against a gone window.
                    if (isDestroyed()) {
                        return;
                    }
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            // If setting up the call throws, no callback will arrive, so the dialog has to be
            // closed here.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    private void callWebServiceForSubmitWashroomRating(JSONObject washroomRatingParam) {
        // Same pattern as the hotel request, but the result either ends the flow or reports an
        // error.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.loading), true);
        try {
            DWFWebServices apiService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            retrofit2.Call<AddFoodCategoryResponse> callModel = apiService.submitWashroomRaing(new ConvertJsonToMap().jsonToMap(washroomRatingParam));

            callModel.enqueue(new Callback<AddFoodCategoryResponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<AddFoodCategoryResponse> call, @NonNull Response<AddFoodCategoryResponse> response) {
                    // A screen left meanwhile has lost its dialog's window.
                    if (isDestroyed()) {
                        return;
                    }
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                AddFoodCategoryResponse ratingResponse = response.body();
                                if (ratingResponse != null) {
                                    // Closing the screen is the end of the whole two-step
                                    // submission; it only happens when both requests have
                                    // succeeded.
                                    if (!ratingResponse.getError()) {
                                        CommonUtils.showToast(mContext, "Thank you for giving rating !");
                                        finish();
                                    } else {
                                        // The hotel request has already succeeded at this point,
                                        // so a retry through submit sends the hotel rating again
                                        // before the washroom rating.
                                        CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong_please_try_again));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<AddFoodCategoryResponse> call, @NonNull Throwable t) {
                    if (isDestroyed()) {
                        return;
                    }
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            // As in the hotel request, a setup failure produces no callback, so the dialog is
            // dismissed here.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

}
