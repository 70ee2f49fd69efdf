/*
 * Lists the thalis gifted to the signed-in driver and lets the driver redeem one. onCreate wires
 * up the views and listeners, then loads the list. The first load and every pull-to-refresh go
 * through callWebService, which checks connectivity and then posts a GET_DRIVER_GIFTED_THALI
 * request keyed by the stored user code. A non-empty result replaces allDriverThaliList and a new
 * adapter is set; any other outcome shows the empty-state text. Tapping a row opens a two-option
 * dialog, the chosen option is sent as a redeem request, and a successful redeem reloads the list.
 */
package com.daldarix.activities.cab_module.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.adapters.GiftedDriverThaliAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.DriverThaliRedeemResponse;
import com.daldarix.responsemodels.GiftedDriverThaliResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftedDriverThalis extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The activity itself, assigned in initView. It must be set before callWebService, which uses
     * it for the connectivity check and the user code.
     */
    private Context     mContext;

    private AppCompatImageView      imgBack;
    private RecyclerView            recyclerViewDriverThalis;
    private SwipeRefreshLayout      swipeRefreshLayout;
    private AppCompatTextView       txtNoDataFound;

    /**
     * Replaced as a whole on each non-empty successful load. A failed load only hides the list and
     * does not clear it.
     */
    private List<GiftedDriverThaliResponse.Datum>   allDriverThaliList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_gifted_driver_thalis);
        // Order matters: initView assigns mContext and the views that addEventListeners and
        // callWebService use right after.
        initView ();
        addEventListeners ();
        callWebService ();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context so that ViewPump can intercept view inflation for this activity.
        super.attachBaseContext (ViewPumpContextWrapper.wrap (newBase));
    }

    private void initView()
    {
        mContext = GiftedDriverThalis.this;

        imgBack = this.findViewById (R.id.imgBack);
        recyclerViewDriverThalis = this.findViewById (R.id.recyclerViewDriverThalis);
        swipeRefreshLayout = this.findViewById (R.id.swipeRefreshLayout);
        txtNoDataFound = this.findViewById (R.id.txtNoDataFound);
    }

    private void addEventListeners()
    {
        imgBack.setOnClickListener (this);
        // Pull-to-refresh runs the same connectivity-checked load as the first start.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                callWebService ();
            }
        });
    }

    private void callWebService()
    {
        // When offline, no request is sent, a pull's spinner stops and the empty-state text
        // replaces the list.
        if (CommonUtils.isNetworkAvailable (mContext))
        {
            callWebServiceForGetAllGiftedDriverThali ();
        }
        else
        {
            swipeRefreshLayout.setRefreshing (false);
            showAndHideUI (false);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId ())
        {
            case R.id.imgBack:
                finish ();
                break;
        }
    }

    /**
     * true shows the list and hides the empty text, and false does the reverse, so exactly one of
     * the two is visible.
     */
    private void showAndHideUI(boolean isListAvailable)
    {
        if (isListAvailable)
        {
            recyclerViewDriverThalis.setVisibility (View.VISIBLE);
            txtNoDataFound.setVisibility (View.GONE);
        }
        else
        {
            recyclerViewDriverThalis.setVisibility (View.GONE);
            txtNoDataFound.setVisibility (View.VISIBLE);
        }
    }

    private void callWebServiceForGetAllGiftedDriverThali()
    {
        // Turns the spinner on here so the first load shows it too, not only a pull. Every
        // response, failure and exception path turns it off again.
        swipeRefreshLayout.setRefreshing (true);
        final JSONObject        jsonObject      = new JSONObject ();
        try
        {
            jsonObject.put ("FunctionName", "GET_DRIVER_GIFTED_THALI");
            // The user code is read fresh from UserDetailsBean on each load.
            jsonObject.put ("Driver_User_Code", new UserDetailsBean (mContext).getUser_Code ());

            // The JSON body is turned into a map by ConvertJsonToMap and sent asynchronously. This
            // method returns before any result arrives.
            DWFController.getInstance().getRetrofit ().
                    create (DWFWebServices.class).getAllGiftedDriverThali (new ConvertJsonToMap().jsonToMap (jsonObject)).enqueue (new Callback<GiftedDriverThaliResponse>() {
                @Override
                public void onResponse(@NonNull Call<GiftedDriverThaliResponse> call, @NonNull Response<GiftedDriverThaliResponse> response)
                {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing ())
                    {
                        swipeRefreshLayout.setRefreshing (false);
                    }

                    try
                    {
                        // The list appears only for HTTP 200 with a body, error false, and at
                        // least one item. For example, a 200 with an empty data list shows the
                        // empty text without a toast; only error true adds the toast.
                        if (response.code () == 200)
                        {
                            if (response.body () != null)
                            {
                                GiftedDriverThaliResponse       giftedDriverThaliResponse       = response.body ();
                                if (giftedDriverThaliResponse != null)
                                {
                                    if (!giftedDriverThaliResponse.getError ())
                                    {
                                        if (giftedDriverThaliResponse.getData () != null && giftedDriverThaliResponse.getData ().size () > 0)
                                        {
                                            allDriverThaliList = giftedDriverThaliResponse.getData ();
                                            showAndHideUI (true);
                                            setDataIntoRecyclerView ();
                                        }
                                        else
                                        {
                                            showAndHideUI (false);
                                        }
                                    }
                                    else
                                    {
                                        showAndHideUI (false);
                                        CommonUtils.showToast (mContext, getString (R.string.something_went_wrong_please_try_again));
                                    }
                                }
                                else
                                {
                                    showAndHideUI (false);
                                }
                            }
                            else
                            {
                                showAndHideUI (false);
                            }
                        }
                        else
                        {
                            showAndHideUI (false);
                        }

                    }
                    catch (Exception e)
                    {
                        // Any exception while reading the body falls back to the empty state
                        // instead of leaving a stale list visible.
                        e.printStackTrace ();
                        showAndHideUI (false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GiftedDriverThaliResponse> call, @NonNull Throwable t)
                {
                    // A transport failure is logged and shown as the empty state, with no toast.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing ())
                    {
                        swipeRefreshLayout.setRefreshing (false);
                    }
                    t.printStackTrace ();
                    showAndHideUI (false);
                }
            });

        }
        catch (Exception e)
        {
            // Catches failures from JSONObject.put or from building and enqueuing the call, and
            // resets the spinner that was turned on above.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing ())
            {
                swipeRefreshLayout.setRefreshing (false);
            }
            e.printStackTrace ();
            showAndHideUI (false);
        }


    }

    private void setDataIntoRecyclerView()
    {
        // A new adapter is built on each successful load. Its callback receives the tapped Datum,
        // not a position.
        GiftedDriverThaliAdapter giftedDriverThaliAdapter = new GiftedDriverThaliAdapter (mContext, allDriverThaliList, new GenericListenerEvent ()
        {
            @Override
            public void callback(Object object)
            {
                GiftedDriverThaliResponse.Datum         singleObj       = (GiftedDriverThaliResponse.Datum) object;
                showRedeemDialog (singleObj);
            }
        });
        recyclerViewDriverThalis.setAdapter (giftedDriverThaliAdapter);
    }

    /**
     * Both options send the same thali id, price, driver id and user code. Only
     * driver_redeem_status differs: "1" for txtTenPercentPlusThali and "2" for txtFifteeenPercent.
     */
    private void showRedeemDialog(GiftedDriverThaliResponse.Datum singleObj)
    {
        final Dialog        redeemDialog        = new Dialog (mContext);
        redeemDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        redeemDialog.setContentView (R.layout.dialog_driver_thali_redeedm);
        redeemDialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
        redeemDialog.getWindow ().setGravity (Gravity.CENTER);
        redeemDialog.setCancelable (true);
        redeemDialog.setCanceledOnTouchOutside (true);
        redeemDialog.show ();

        AppCompatTextView       txtTenPercentPlusThali      = redeemDialog.findViewById (R.id.txtTenPercentPlusThali);
        AppCompatTextView       txtFifteeenPercent          = redeemDialog.findViewById (R.id.txtFifteeenPercent);

        txtTenPercentPlusThali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, so the dialog closes even when the device is offline or
                // building the payload throws.
                redeemDialog.dismiss ();
                try
                {
                    JSONObject      jsonObject      = new JSONObject ();
                    jsonObject.put ("FunctionName", "Reedem_Driver_Thali");
                    jsonObject.put ("driver_thali_id", singleObj.getDriverThaliId ());
                    jsonObject.put ("driver_thali_item_price", singleObj.getDriverThaliItemPrice ());
                    jsonObject.put ("driver_thali_driver_id", singleObj.getDriverThaliDriverId ());
                    jsonObject.put ("driver_user_code", new UserDetailsBean (mContext).getUser_Code ());
                    jsonObject.put ("driver_redeem_status", "1");

                    // Connectivity is checked after the payload is built. When offline, only a
                    // toast is shown and no request is sent.
                    if (CommonUtils.isNetworkAvailable (mContext))
                    {
                        callWebServiceForThaliRedeem (jsonObject);
                    }
                    else
                    {
                        CommonUtils.showToast (mContext, getString (R.string.application_required_working_internet_connection));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace ();
                }
            }
        });

        txtFifteeenPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redeemDialog.dismiss ();
                try
                {
                    JSONObject      jsonObject      = new JSONObject ();
                    jsonObject.put ("FunctionName", "Reedem_Driver_Thali");
                    jsonObject.put ("driver_thali_id", singleObj.getDriverThaliId ());
                    jsonObject.put ("driver_thali_item_price", singleObj.getDriverThaliItemPrice ());
                    jsonObject.put ("driver_thali_driver_id", singleObj.getDriverThaliDriverId ());
                    jsonObject.put ("driver_user_code", new UserDetailsBean (mContext).getUser_Code ());
                    // Status "2" is the only field that sets this option apart from the other one.
                    jsonObject.put ("driver_redeem_status", "2");

                    if (CommonUtils.isNetworkAvailable (mContext))
                    {
                        callWebServiceForThaliRedeem (jsonObject);
                    }
                    else
                    {
                        CommonUtils.showToast (mContext, getString (R.string.application_required_working_internet_connection));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace ();
                }
            }
        });
    }

    private void callWebServiceForThaliRedeem(JSONObject jsonObject)
    {
        // An indeterminate progress dialog shown for the length of the request. It is dismissed on
        // the response, failure and exception paths.
        final ProgressDialog    mProgressDialog     = ProgressDialog.show (mContext, "",getString (R.string.loading), true);
        try
        {
            DWFController.getInstance().getRetrofit ().create (DWFWebServices.class).driverThaliRedeemRequest (new ConvertJsonToMap ().jsonToMap (jsonObject)).enqueue (new Callback<DriverThaliRedeemResponse>() {
                @Override
                public void onResponse(@NonNull Call<DriverThaliRedeemResponse> call, @NonNull Response<DriverThaliRedeemResponse> response)
                {
                    if (mProgressDialog != null && mProgressDialog.isShowing ())
                    {
                        mProgressDialog.dismiss ();
                    }

                    try
                    {
                        // On success, the server's data text is shown as a toast and
                        // callWebService reloads the list so the redeemed thali is refreshed. A
                        // non-200 response or a null body only closes the progress dialog.
                        if (response.code () == 200 && response.body () != null)
                        {
                            DriverThaliRedeemResponse       driverThaliRedeemResponse       = response.body ();
                            if (driverThaliRedeemResponse != null)
                            {
                                if (!driverThaliRedeemResponse.getError ())
                                {
                                    CommonUtils.showToast (mContext, driverThaliRedeemResponse.getData ());
                                    callWebService ();
                                }
                                else
                                {
                                    CommonUtils.showToast (mContext, getString (R.string.something_went_wrong_please_try_again));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace ();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<DriverThaliRedeemResponse> call, @NonNull Throwable t)
                {
                    if (mProgressDialog != null && mProgressDialog.isShowing ())
                    {
                        mProgressDialog.dismiss ();
                    }
                    // A failed redeem is only logged, and no message is shown to the driver.
                    t.printStackTrace ();
                }
            });
        }
        catch (Exception e)
        {
            // Closes the progress dialog if building or enqueuing the call throws, since no
            // callback will arrive to close it.
            if (mProgressDialog != null && mProgressDialog.isShowing ())
            {
                mProgressDialog.dismiss ();
            }
            e.printStackTrace ();
        }
    }
}
