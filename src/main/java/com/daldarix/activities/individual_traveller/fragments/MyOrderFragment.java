/*
 * Shows the signed-in user's food order history in a list, loaded from the web service whenever
 * the fragment resumes or the user pulls to refresh. Each load sends a request map, receives
 * OrderHistoryResponse asynchronously, and switches the screen between the order list and a
 * no-data message. A new adapter is built for each non-empty result. Tapping an order row opens a
 * details screen or a rating screen, with the chosen order passed under the "data" extra.
 */
package com.daldarix.activities.individual_traveller.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.activities.individual_traveller.activities.PreviousFoodOrderDetailsActivity;
import com.daldarix.activities.individual_traveller.activities.RatingActivity;
import com.daldarix.adapters.AllOrderHistoryAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.OrderHistoryResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint check flags fragments that declare a non-default constructor, so it is suppressed here
 * and on that constructor.
 */
@SuppressLint("ValidFragment")
public class MyOrderFragment extends Fragment {
    /**
     * Kept across view destruction, so onCreateView inflates once per fragment instance and
     * returns the same view tree afterwards.
     */
    private View mView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtNoDataFound;
    private LinearLayout linearLayoutTop;
    /**
     * Set by the Context constructor and overwritten by onAttach with the attached context, which
     * covers instances made through the no-argument constructor.
     */
    private Context mContext;

    @SuppressLint("ValidFragment")
    public MyOrderFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Leaves mContext to onAttach.
     */
    public MyOrderFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up and the refresh listener is added only on the first inflate, so
        // neither is registered twice when the view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_orders, container, false);
            initView();
            addEventListeners();
        }
        return mView;
    }

    private void initView() {
        recyclerView = mView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        txtNoDataFound = mView.findViewById(R.id.txtNoDataFound);
        linearLayoutTop = mView.findViewById(R.id.linearLayoutTop);
    }

    private void addEventListeners() {
        // A pull goes straight to the request and skips the network check done in callWebService.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callWebServiceForGetAllOrderHistory();
            }
        });
    }

    /**
     * When no network is available, no request is made and the no-data state is shown at once.
     */
    private void callWebService() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            callWebServiceForGetAllOrderHistory();
        } else {
            goneAndVisibleComponents(true);
        }

    }

    /**
     * true shows the no-data message and hides the list and the top bar. false does the reverse.
     */
    private void goneAndVisibleComponents(boolean isVisible) {
        if (isVisible) {
            recyclerView.setVisibility(View.GONE);
            // The refresh layout stays, so a pull reloads in this state too.
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            linearLayoutTop.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            linearLayoutTop.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);

        }
    }

    /**
     * The spinner is started before the request is built, and it is stopped on every path below.
     * The JSON fields are converted to a map for the Retrofit call, and the result arrives later
     * in one of the two callbacks.
     */
    private void callWebServiceForGetAllOrderHistory() {
        swipeRefreshLayout.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FunctionName", "GET_Food_Order_History");
            jsonObject.put("User_Code", new UserDetailsBean(mContext).getUser_Code());
            DWFWebServices webservices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<OrderHistoryResponse> call = webservices.getAllOrderHistroy(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<OrderHistoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<OrderHistoryResponse> call, @NonNull Response<OrderHistoryResponse> response) {
                    // The spinner is stopped before the response is inspected, so it ends whatever
                    // the outcome.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    try {
                        // The list is shown only for a 200 status with a body, a false error flag
                        // and at least one order. Every other branch falls back to the no-data
                        // state. For example, a 200 response with an empty list shows the no-data
                        // message without a toast.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                OrderHistoryResponse responseModel = response.body();
                                if (responseModel != null) {
                                    if (!responseModel.getError()) {
                                        List<OrderHistoryResponse.OrderHistory> orderHistoryList = responseModel.getOrderHistory();
                                        if (orderHistoryList != null && orderHistoryList.size() > 0) {
                                            goneAndVisibleComponents(false);
                                            setAdapterIntoRecyclerView(orderHistoryList);
                                        } else {
                                            goneAndVisibleComponents(true);
                                        }
                                    } else {
                                        goneAndVisibleComponents(true);
                                        // Only the server-reported error case also shows a toast.
                                        // Other failures change the visibility silently.
                                        CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                    }
                                } else {
                                    goneAndVisibleComponents(true);
                                }
                            } else {
                                goneAndVisibleComponents(true);
                            }
                        } else {
                            goneAndVisibleComponents(true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the response, such as a cast or null problem
                        // in the model, ends in the no-data state.
                        goneAndVisibleComponents(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OrderHistoryResponse> call, @NonNull Throwable t) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    t.printStackTrace();
                    // Transport failures, including loss of connection during a pull-to-refresh,
                    // show the no-data message.
                    goneAndVisibleComponents(true);
                }
            });

        } catch (Exception e) {
            // This path only stops the spinner and leaves the current list or message unchanged.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            e.printStackTrace();
        }

    }

    /**
     * Each call replaces the previous adapter. The first listener opens order details and the
     * second opens rating. The adapter supplies the clicked order as arg.
     */
    private void setAdapterIntoRecyclerView(List<OrderHistoryResponse.OrderHistory> orderHistoryList) {
        AllOrderHistoryAdapter allOrderHistoryAdapter = new AllOrderHistoryAdapter(mContext, orderHistoryList, new GenericListenerEvent() {
            @Override
            public void callback(Object arg) {
                OrderHistoryResponse.OrderHistory orderHistory = (OrderHistoryResponse.OrderHistory) arg;
                Intent intent = new Intent(mContext, PreviousFoodOrderDetailsActivity.class);
                // putExtra takes this object only as a Serializable or Parcelable type, so
                // OrderHistory must stay one of those.
                intent.putExtra("data", orderHistory);
                startActivity(intent);
            }
        }, new GenericListenerEvent() {

            @Override
            public void callback(Object arg) {
                OrderHistoryResponse.OrderHistory orderHistory = (OrderHistoryResponse.OrderHistory) arg;
                Intent intent = new Intent(mContext, RatingActivity.class);
                intent.putExtra("data", orderHistory);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(allOrderHistoryAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means that coming back from the details or rating screen shows fresh
        // data.
        callWebService();
    }
}
