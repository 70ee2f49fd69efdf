/*
 * Lists the scanned-history records of the current hotel user, with pull-to-refresh and a no-data
 * text. The first onCreateView binds the views, wires the refresh listener and makes the first
 * load; later calls return the cached view without reloading. Each load checks the network, then
 * posts FunctionName Scanned_History_Report with the user code. When the response holds a
 * non-empty Status list, the rows are shown through a new adapter. Every other outcome goes
 * through showAndHideComponents(true), the only method that changes the visibility of the list and
 * the text.
 */
package com.daldarix.activities.hotel_module.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.adapters.ScanPaymentHistoryAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.ScanPaymentHistoryResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class HotelSignUpPaymentHistory extends Fragment {
    /**
     * Taken from the constructor or from onAttach; used for the network check, UserDetailsBean,
     * toasts and the adapter.
     */
    private Context mContext;
    /**
     * Cached view; its null check in onCreateView limits setup and the automatic first load to one
     * time per instance.
     */
    private View mView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtNoDataFound;

    public HotelSignUpPaymentHistory() {
    }

    /**
     * Stores a context before attach; onAttach later replaces it.
     */
    public HotelSignUpPaymentHistory(Context mContext) {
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
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_hotel_signup_scan_payment_history, container, false);
            // Order matters: the views must be bound before listeners are set on them and before
            // the load touches swipeRefreshLayout.
            initView();
            addEventListeners();
            callWebService();
        }
        return mView;
    }

    private void initView() {
        recyclerView = mView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        txtNoDataFound = mView.findViewById(R.id.txtNoDataFound);
    }

    /**
     * Shared by the first load and by every pull; when offline it shows the empty state without
     * sending a request or showing a toast.
     */
    private void callWebService() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            callWebServiceForGetAllPaymentHistory();
        } else {
            showAndHideComponents(true);
        }
    }

    /**
     * Each pull repeats the same request, and a successful result replaces the list through a new
     * adapter.
     */
    private void addEventListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callWebService();
            }
        });
    }

    /**
     * true shows the no-data text and hides the list. The refresh layout stays, so a pull reloads
     * the empty state too.
     */
    private void showAndHideComponents(boolean isEmpty) {
        if (isEmpty) {
            txtNoDataFound.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txtNoDataFound.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void callWebServiceForGetAllPaymentHistory() {
        // Turns the refresh spinner on first; every callback and the catch turn it off before
        // updating the views.
        swipeRefreshLayout.setRefreshing(true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Scanned_History_Report");
            // The key here is Hotel_User_Code, unlike the Hotel_code used by the home screen
            // requests.
            jsonObject.put("Hotel_User_Code", new UserDetailsBean(mContext).getUser_Code());
            DWFController.getInstance().getRetrofit()
                    .create(DWFWebServices.class)
                    .getAllScanPaymentHistory(new ConvertJsonToMap().jsonToMap(jsonObject))
                    .enqueue(new Callback<ScanPaymentHistoryResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ScanPaymentHistoryResponse> call, @NonNull Response<ScanPaymentHistoryResponse> response) {
                            if (swipeRefreshLayout.isRefreshing())
                                swipeRefreshLayout.setRefreshing(false);
                            try {
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    if (response.body() != null) {
                                        ScanPaymentHistoryResponse scanPaymentHistoryResponse = response.body();
                                        if (scanPaymentHistoryResponse != null) {
                                            if (!scanPaymentHistoryResponse.getError()) {
                                                // to fetch data in recyclerview
                                                if (scanPaymentHistoryResponse.getStatus() != null && scanPaymentHistoryResponse.getStatus().size() > 0) {
                                                    List<ScanPaymentHistoryResponse.Status> list = scanPaymentHistoryResponse.getStatus();
                                                    showAndHideComponents(false);
                                                    setAdapterIntoRecyclerView(list);
                                                } else {
                                                    showAndHideComponents(true);
                                                }
                                            } else {
                                                // A server-reported error, another status or a
                                                // failed request shows a toast over the empty state.
                                                CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                                showAndHideComponents(true);
                                            }
                                        } else {
                                            // A null response object, like a null body below,
                                            // shows the empty state with no toast.
                                            showAndHideComponents(true);
                                        }
                                    } else {
                                        showAndHideComponents(true);
                                    }
                                } else {
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                    showAndHideComponents(true);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response is logged and ends in
                                // the empty state, without a toast.
                                e.printStackTrace();
                                showAndHideComponents(true);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ScanPaymentHistoryResponse> call, @NonNull Throwable t) {
                            if (swipeRefreshLayout.isRefreshing())
                                swipeRefreshLayout.setRefreshing(false);
                            t.printStackTrace();
                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                            showAndHideComponents(true);
                        }
                    });
        } catch (Exception e) {
            // Reached if building the JSON or the call throws; no callback will run, so the
            // spinner is stopped here.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
            showAndHideComponents(true);
        }
    }

    /**
     * SET ADAPTER INTO RECYCLERVIEW
     */
    private void setAdapterIntoRecyclerView(List<ScanPaymentHistoryResponse.Status> list) {
        // A new adapter is created on every successful load and replaces the previous one; its
        // item callback is empty, so taps on rows do nothing here.
        ScanPaymentHistoryAdapter scanPaymentHistoryAdapter = new ScanPaymentHistoryAdapter(mContext, list, new GenericListenerEvent() {
            @Override
            public void callback(Object data) {

            }
        });
        recyclerView.setAdapter(scanPaymentHistoryAdapter);
    }
}
