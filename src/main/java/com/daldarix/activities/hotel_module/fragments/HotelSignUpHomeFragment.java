/*
 * Builds the eight-tile home list for a hotel user and routes taps on the tiles. The first
 * onCreateView starts a chain of two requests: one for pending orders, then one for ongoing
 * orders. Each request posts FunctionName and Hotel_code from UserDetailsBean and stores the size
 * of the returned HotelUser list in a count field. prepareDataList then turns those two counts
 * into the badges of tiles 5 and 6 and hands the list to a new adapter. Taps on tiles 0 to 4 go to
 * the host through mCallback, which onAttach sets; taps on tiles 5 to 7 open their own activities.
 */
package com.daldarix.activities.hotel_module.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.activities.hotel_module.activities.CompletedOrderActivity;
import com.daldarix.activities.hotel_module.activities.OngoingOrderActivity;
import com.daldarix.activities.hotel_module.activities.PendingOrderActivity;
import com.daldarix.adapters.HotelSignUpHomeAdaptersNew;
import com.daldarix.beans.HotelSingUpHomeBeanNew;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.FragmentToActivityCommunication;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.OngoingOrderResponse;
import com.daldarix.responsemodels.PendingOrderResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen of eight tiles. The Pending and Ongoing tiles show counts from two chained requests,
 * and the list is built only after both responses arrive. ValidFragment is suppressed because one
 * constructor takes a Context; onAttach sets it for the no-argument one.
 */
@SuppressLint("ValidFragment")
public class HotelSignUpHomeFragment extends Fragment {
    /**
     * Set by the Context constructor and then replaced by onAttach; used for dialogs, network
     * checks, UserDetailsBean and intents.
     */
    private Context mContext;
    /**
     * Kept across onCreateView calls, so the layout is inflated and the requests are sent only the
     * first time; later calls return this same view without refetching the counts.
     */
    private View mView;
    private RecyclerView recyclerView;
    /**
     * Reused backing list; prepareDataList clears it before refilling, so a rebuild never holds
     * more than eight tiles.
     */
    private List<HotelSingUpHomeBeanNew> hotelSingUpHomeBeanList = new ArrayList<>();
    /**
     * Host activity cast in onAttach; tiles 0 to 4 call through it, and it stays null if the host
     * does not implement FragmentToActivityCommunication.
     */
    private FragmentToActivityCommunication mCallback;
    /**
     * Badge for tile 5. It starts at 0 and is only overwritten by a pending response with a
     * non-empty list, so an empty or failed response keeps the current value.
     */
    private int pendingOrderCount = 0;
    /**
     * Badge for tile 6, with the same rule as the pending count but fed by the ongoing response.
     */
    private int ongoingOrderCount = 0;

    public HotelSignUpHomeFragment() {
    }

    /**
     * Lets a caller supply a context before attach; onAttach later overwrites it with the host
     * context.
     */
    public HotelSignUpHomeFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_hotel_signup_home, container, false);
            initView();
        }
        return mView;
    }

    private void initView() {
        recyclerView = mView.findViewById(R.id.recyclerView);

        // Tiles appear once the ongoing-order response arrives. With no network, or if either call
        // fails, they appear at once with the counts as they stand.
        prepareDataForPendingOrderWebserviceCalling();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // A failed cast is only logged, leaving mCallback as it was.
        try {
            mCallback = (FragmentToActivityCommunication) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads pendingOrderCount and ongoingOrderCount at call time, so it must run after the
     * callbacks have stored them. For example, a pending list of 3 and an ongoing list of 0 give
     * badges of 3 and 0.
     */
    private void prepareDataList() {
        hotelSingUpHomeBeanList.clear();
        // Tiles 0 to 4 and tile 7 always carry a zero count.
        hotelSingUpHomeBeanList.add(new HotelSingUpHomeBeanNew(R.drawable.ic_scan_vehicle, "Tap to scan vehicle", 0));
        hotelSingUpHomeBeanList.add(new HotelSingUpHomeBeanNew(R.drawable.ic_add_location, "Tap to add location", 0));
        hotelSingUpHomeBeanList.add(new HotelSingUpHomeBeanNew(R.drawable.ic_scan_history, "Tap to scan history", 0));
        hotelSingUpHomeBeanList.add(new HotelSingUpHomeBeanNew(R.drawable.ic_print_gst_reciept, "Tap to print GST receipt", 0));
        hotelSingUpHomeBeanList.add(new HotelSingUpHomeBeanNew(R.drawable.ic_payment_history, "Tap to Payment history", 0));
        hotelSingUpHomeBeanList.add(new HotelSingUpHomeBeanNew(R.drawable.icon_pending_orders, "Pending Orders", pendingOrderCount));
        hotelSingUpHomeBeanList.add(new HotelSingUpHomeBeanNew(R.drawable.icon_ongoing_orders, "Ongoing orders", ongoingOrderCount));
        hotelSingUpHomeBeanList.add(new HotelSingUpHomeBeanNew(R.drawable.icon_completed_orders, "Completed Orders", 0));
        HotelSignUpHomeAdaptersNew hotelSignUpHomeAdaptersNew = new HotelSignUpHomeAdaptersNew(mContext, hotelSingUpHomeBeanList, new GenericListenerEvent() {
            @Override
            public void callback(Object data) {
                // The adapter passes the tapped position as an Integer, which is unboxed here;
                // positions follow the add order above.
                int position = (int) data;
                switch (position) {
                    case 0:
                        // Tiles 0 to 4 pass their own position as a string, so tapping tile 3
                        // sends "home" and "3" and the host chooses the screen.
                        mCallback.whichFragmentChange("home", "0");
                        break;
                    case 1:
                        mCallback.whichFragmentChange("home", "1");
                        break;
                    case 2:
                        mCallback.whichFragmentChange("home", "2");
                        break;
                    case 3:
                        mCallback.whichFragmentChange("home", "3");
                        break;
                    case 4:
                        mCallback.whichFragmentChange("home", "4");
                        break;
                    case 5:
                        // PENDING ORDERS
                        startActivity(new Intent(mContext, PendingOrderActivity.class));
                        break;
                    case 6:
                        // ONGOING ORDERS
                        startActivity(new Intent(mContext, OngoingOrderActivity.class));
                        break;
                    case 7:
                        // COMPLETED ORDERS
                        startActivity(new Intent(mContext, CompletedOrderActivity.class));
                        break;
                }

            }
        });
        recyclerView.setAdapter(hotelSignUpHomeAdaptersNew);
    }

    /**
     * First step of the chain. An exception while building the JSON is only logged, and nothing
     * further runs.
     */
    private void prepareDataForPendingOrderWebserviceCalling() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FunctionName", "Get_Pending_order_of_Hotels");
                // The user code read from UserDetailsBean identifies the hotel in both requests.
                jsonObject.put("Hotel_code", new UserDetailsBean(mContext).getUser_Code());
                callWebServiceForGetAllPendingOrders(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            prepareDataList();
        }
    }

    private void callWebServiceForGetAllPendingOrders(JSONObject jsonObject) {
        // Each request shows its own loading dialog, which every callback path and the enqueue
        // catch dismiss.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            DWFController.getInstance().getRetrofit()
                    .create(DWFWebServices.class)
                    .getAllPendingOrders(new ConvertJsonToMap().jsonToMap(jsonObject))
                    .enqueue(new Callback<PendingOrderResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<PendingOrderResponse> call, @NonNull Response<PendingOrderResponse> response) {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            try {
                                // Only an HTTP 200 with a non-null body and a false error flag can
                                // update the count; any other outcome leaves the count unchanged.
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    if (response.body() != null) {
                                        PendingOrderResponse pendingOrderResponse = response.body();
                                        if (pendingOrderResponse != null) {
                                            if (!pendingOrderResponse.getError()) {
                                                if (pendingOrderResponse.getHotelUser() != null && pendingOrderResponse.getHotelUser().size() > 0) {
                                                    // For example, a HotelUser list of 4 entries sets
                                                    // the pending badge to 4.
                                                    pendingOrderCount = pendingOrderResponse.getHotelUser().size();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This call sits outside the try, so every HTTP response moves on to
                            // the ongoing request, whatever its status or content.
                            prepareDataForWebserviceCalling();
                        }

                        @Override
                        public void onFailure(@NonNull Call<PendingOrderResponse> call, @NonNull Throwable t) {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            // On failure the chain ends here: no ongoing request is made, and the
                            // tiles are built with the counts as they stand.
                            t.printStackTrace();
                            prepareDataList();
                        }
                    });
        } catch (Exception e) {
            // If building or enqueuing the call throws, no callback will run, so the dialog is
            // closed here.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Second step, reached only from the pending onResponse; it sends the same Hotel_code with the
     * ongoing function name.
     */
    private void prepareDataForWebserviceCalling() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FunctionName", "Get_Ongoing_order_of_Hotels");
                jsonObject.put("Hotel_code", new UserDetailsBean(mContext).getUser_Code());
                callWebServiceForGetAllOngoingOrders(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void callWebServiceForGetAllOngoingOrders(JSONObject jsonObject) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            DWFController.getInstance().getRetrofit()
                    .create(DWFWebServices.class)
                    .getAllOngoingOrders(new ConvertJsonToMap().jsonToMap(jsonObject))
                    .enqueue(new Callback<OngoingOrderResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<OngoingOrderResponse> call, @NonNull Response<OngoingOrderResponse> response) {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            try {
                                // Same checks as the pending response, but they update
                                // ongoingOrderCount instead.
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    if (response.body() != null) {
                                        OngoingOrderResponse ongoingOrderResponse = response.body();
                                        if (ongoingOrderResponse != null) {
                                            if (!ongoingOrderResponse.getError()) {
                                                if (ongoingOrderResponse.getHotelUser() != null && ongoingOrderResponse.getHotelUser().size() > 0) {
                                                    ongoingOrderCount = ongoingOrderResponse.getHotelUser().size();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs after the checks for every HTTP status, so the tiles are
                                // built with whatever counts are stored at that point.
                                prepareDataList();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<OngoingOrderResponse> call, @NonNull Throwable t) {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            // A failed ongoing call still builds the tiles.
                            t.printStackTrace();
                            prepareDataList();
                        }
                    });
        } catch (Exception e) {
            // As in the pending call, a throw before enqueue means no callback will run, so the
            // dialog is closed here.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
