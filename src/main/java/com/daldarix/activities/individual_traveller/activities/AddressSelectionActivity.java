/*
 * Shows a searchable list of locations fetched from the server and returns the one the user taps
 * to the calling activity. onCreate reads the whereString extra to pick the title, attaches a
 * search watcher and starts the request. A successful, non-empty reply is stored in allRouteList
 * and bound to a RouteAdapter. Each edit of the search box filters that stored list by start
 * location and passes the matches to the adapter. Tapping a row finishes with RESULT_OK and the
 * item under "result"; the back image finishes with RESULT_CANCELED.
 */
package com.daldarix.activities.individual_traveller.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.RouteAdapter;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AllRouteResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddressSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private AppCompatImageView imgBack;
    private AppCompatTextView txtToolbarTitle;
    private RouteAdapter routeAdapter;
    private RecyclerView recyclerViewCityList;
    private TextInputEditText edtSearch;
    /**
     * Full list from the server; filter builds new lists from it and never changes it, so clearing
     * the search shows every item again.
     */
    private List<AllRouteResponse.Datum> allRouteList;
    /**
     * Replaced in initView by the intent extra; "to" in any letter case selects the destination
     * title, and any other value the source title.
     */
    private String whereString = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_selection);

        initView();
        addEventListeners();

        // Runs after initView, so mContext and the list view exist when the dialog shows and the
        // adapter is bound.
        callWebServiceForGetAllRoute();
    }

    private void initView() {
        mContext = AddressSelectionActivity.this;
        whereString = getIntent().getStringExtra("whereString");

        imgBack = findViewById(R.id.imgBack);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        edtSearch = findViewById(R.id.edtSearch);
        recyclerViewCityList = findViewById(R.id.recyclerViewCityList);

        if (whereString.equalsIgnoreCase("to")) {
            txtToolbarTitle.setText("Select Destination");
        } else {
            txtToolbarTitle.setText("Select Source");
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged acts, so each finished edit filters once against the
                // complete text.
                filter(s.toString());
            }
        });
    }

    private void addEventListeners() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            // The caller gets RESULT_CANCELED with no "result" extra, which tells the two outcomes
            // apart.
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    /**
     * Case-insensitive substring match on the start location. For example, "ga" keeps "North Gate"
     * and "Garden" but drops "Harbour".
     */
    private void filter(String text) {
        // nothing loaded yet
        if (allRouteList == null) {
            return;
        }
        List<AllRouteResponse.Datum> filterdNames = new ArrayList<>();
        for (AllRouteResponse.Datum s : allRouteList) {
            if (s.getHotelVehicleStartloc().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }

        // The adapter exists only after a successful non-empty reply, so typing before then
        // changes nothing.
        if (routeAdapter != null) {
            routeAdapter.filterList(filterdNames);
        }
    }

    private void callWebServiceForGetAllRoute() {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            // Get_Location is the only field sent; ConvertJsonToMap turns it into the request map.
            jsonObject.put("FunctionName", "Get_Location");

            Retrofit retrofit = DWFController.getInstance().getRetrofit();
            DWFWebServices apiService = retrofit.create(DWFWebServices.class);
            Call<AllRouteResponse> callRetrofit = apiService.getAllRoute(new ConvertJsonToMap().jsonToMap(jsonObject));

            callRetrofit.enqueue(new Callback<AllRouteResponse>() {
                @Override
                public void onResponse(@NonNull Call<AllRouteResponse> call, @NonNull Response<AllRouteResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                AllRouteResponse allRouteResponse = response.body();
                                if (allRouteResponse != null) {
                                    if (!allRouteResponse.getError()) {
                                        // An empty or missing list leaves allRouteList null and
                                        // binds no adapter, with no message shown.
                                        if (allRouteResponse.getData() != null && allRouteResponse.getData().size() > 0) {
                                            allRouteList = allRouteResponse.getData();
                                            setAdapterIntoRecyclerView();
                                        }
                                    } else {
                                        // The server's error flag shows a generic toast; non-200
                                        // or empty bodies show nothing.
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
                public void onFailure(@NonNull Call<AllRouteResponse> call, @NonNull Throwable e) {
                    // Log error here since request failed
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // Only logged after the dialog closes, so the list simply stays empty.
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    private void setAdapterIntoRecyclerView() {
        // The adapter calls back with the tapped item. putExtra compiles with it only because
        // Datum is Parcelable or Serializable, and the caller reads it back under "result".
        routeAdapter = new RouteAdapter(mContext, allRouteList, new GenericListenerEvent() {
            @Override
            public void callback(Object obj) {
                AllRouteResponse.Datum datum = (AllRouteResponse.Datum) obj;
                Intent intent = new Intent();
                intent.putExtra("result", datum);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Replacing the adapter on each successful load drops any filter applied to the previous
        // one.
        recyclerViewCityList.setAdapter(routeAdapter);
    }
}
