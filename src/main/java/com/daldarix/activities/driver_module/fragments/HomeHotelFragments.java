/*
 * Driver home screen that, on first view creation, fetches the driver's point entries under a
 * progress dialog and shows their sum. It also keeps a coin image flipping through two chained
 * animations and starts a snowfall view. Two cards send a screen key and the displayed total text
 * to the host activity through FragmentToActivityCommunication, which onAttach takes from the
 * attaching context. The total is held only in the text view, so the host receives whatever that
 * view shows at tap time.
 */
package com.daldarix.activities.driver_module.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.FragmentToActivityCommunication;
import com.daldarix.responsemodels.DriverPointsResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.jetradarmobile.snowfall.SnowfallView;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint check is suppressed because one constructor takes the Context used for animations,
 * dialogs and requests; onAttach sets it for the no-argument one.
 */
@SuppressLint("ValidFragment")
public class HomeHotelFragments extends Fragment implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Cached root view. Inflation, listeners, the animation start and the points request happen
     * only on the first onCreateView.
     */
    private View mView;
    private Context mContext;
    private CardView cardViewBusQRCode;
    private CardView cardViewApplyForGifts;
    /**
     * Host activity, cast in onAttach. It stays null when the host does not implement the
     * interface.
     */
    private FragmentToActivityCommunication mCallback;
    private AppCompatTextView txtTodaysPoints;
    private AppCompatTextView txtYestardayPoints;
    private AppCompatTextView txtTotalPoints;
    private ImageView imgCoins;
    private SnowfallView snowFall;
    public static final Random RANDOM = new Random();

    private Animation animation1;
    private Animation animation2;
    /**
     * Starts true, so the first end of to_middle sets the head image. The next pass sets tails,
     * the one after that head again, and so on.
     */
    private boolean isBackOfCardShowing = true;

    public HomeHotelFragments() {
    }

    public HomeHotelFragments(Context mContext) {
        this.mContext = mContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_hotel_home, container, false);
            initializeView();
            addEventListeners();
            callWebService();
        }
        return mView;
    }

    private void initializeView() {
        cardViewBusQRCode = mView.findViewById(R.id.cardViewBusQRCode);
        cardViewApplyForGifts = mView.findViewById(R.id.cardViewApplyForGifts);
        txtTodaysPoints = mView.findViewById(R.id.txtTodaysPoints);
        txtYestardayPoints = mView.findViewById(R.id.txtYestardayPoints);
        txtTotalPoints = mView.findViewById(R.id.txtTotalPoints);
        imgCoins = mView.findViewById(R.id.imgCoins);
        snowFall = mView.findViewById(R.id.snowFall);

        // Both animations report to this fragment. onAnimationEnd swaps the face at the midpoint
        // and starts from_middle, and at full width starts to_middle again, so the coin keeps
        // flipping and alternates heads and tails on each pass.
        animation1 = AnimationUtils.loadAnimation(mContext, R.anim.to_middle);
        animation1.setAnimationListener(this);
        animation2 = AnimationUtils.loadAnimation(mContext, R.anim.from_middle);
        animation2.setAnimationListener(this);

        imgCoins.clearAnimation();
        imgCoins.setAnimation(animation1);
        imgCoins.startAnimation(animation1);

        // Snowfall starts together with the coin animation when the view is first built.
        snowFall.restartFalling();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            mCallback = (FragmentToActivityCommunication) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void addEventListeners() {
        cardViewBusQRCode.setOnClickListener(this);
        cardViewApplyForGifts.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each card sends a key and the trimmed total text to the host; the bus QR card sends
        // "apply_for_ration". The text goes as shown, for example "14.5", or as the layout's
        // initial text if the points response has not arrived yet.
        switch (v.getId()) {
            case R.id.cardViewApplyForGifts:
                mCallback.whichFragmentChange("apply_for_gifts", txtTotalPoints.getText().toString().trim());
                break;
            case R.id.cardViewBusQRCode:
                mCallback.whichFragmentChange("apply_for_ration", txtTotalPoints.getText().toString().trim());
                break;
        }
    }

    /**
     * Builds the total-points request for the logged-in driver's user code and passes it on to the
     * request method.
     */
    public void callWebService() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Driver_Total_Points");
            jsonObject.put("Driver_User_Code", new UserDetailsBean(mContext).getUser_Code());
            callWebServiceForGeAllDriverPoints(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callWebServiceForGeAllDriverPoints(JSONObject jsonObject) {
        // An indeterminate progress dialog is shown before the call. Every outcome path dismisses
        // it, after checking that it is still showing.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<DriverPointsResponse> call = dwfWebServices.getDriverPoints(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<DriverPointsResponse>() {
                @Override
                public void onResponse(@NonNull Call<DriverPointsResponse> call, @NonNull Response<DriverPointsResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // Only an HTTP 200 with a body and error false updates the total. Other
                        // statuses are ignored, error true gives a generic toast, and a null
                        // status list leaves the text unchanged.
                        if (response.code() == 200 && response.body() != null) {
                            DriverPointsResponse driverPointsResponse = response.body();
                            if (driverPointsResponse != null) {
                                if (!driverPointsResponse.getError()) {
                                    if (driverPointsResponse.getStatus() != null) {
                                        showTotalPointsDialog(driverPointsResponse.getStatus());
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
                public void onFailure(@NonNull Call<DriverPointsResponse> call, @NonNull Throwable t) {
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
     * Sums into a local variable and writes only the text view, so no other part of this class
     * keeps the number. Example: "3" and "2.5" give 5.5, shown as "5.5", and an empty list shows
     * "0.0".
     */
    private void showTotalPointsDialog(List<DriverPointsResponse.Status> status) {
        double totalPoints = 0.0;
        for (int i = 0; i < status.size(); i++) {
            totalPoints += Double.parseDouble(status.get(i).getDriverPoints());
        }
        txtTotalPoints.setText(String.valueOf(totalPoints));
    }

    private void flipCoin() {
        final Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                imgCoins.setImageResource(RANDOM.nextFloat() > 0.5f ? R.drawable.icon_head : R.drawable.icon_tails);

                Animation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(3000);
                fadeIn.setFillAfter(true);
                imgCoins.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgCoins.startAnimation(fadeOut);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of to_middle swaps the image; the end of from_middle just starts to_middle
        // again.
        if (animation == animation1) {
            if (isBackOfCardShowing) {
                isBackOfCardShowing = false;
                imgCoins.setImageResource(R.drawable.icon_head);
            } else {
                isBackOfCardShowing = true;
                imgCoins.setImageResource(R.drawable.icon_tails);
            }
            // Clearing first detaches the finished animation from the view before the next one is
            // attached and started.
            imgCoins.clearAnimation();
            imgCoins.setAnimation(animation2);
            imgCoins.startAnimation(animation2);
        } else if (animation == animation2) {
            imgCoins.clearAnimation();
            imgCoins.setAnimation(animation1);
            imgCoins.startAnimation(animation1);
        } else {
            isBackOfCardShowing = !isBackOfCardShowing;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
