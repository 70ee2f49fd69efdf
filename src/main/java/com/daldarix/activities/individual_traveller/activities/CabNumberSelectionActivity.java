/*
 * Shows a searchable list of vehicle numbers fetched from the server and returns the one the user
 * taps to the calling activity. It reuses the address selection layout, so its views carry that
 * layout's ids. onCreate sets a fixed title, attaches a search watcher and starts the request. A
 * successful, non-empty reply is stored in allCabNumberList and bound to a CabNumberAdapter. Each
 * edit filters the stored list by vehicle number; a tapped row finishes with RESULT_OK and the
 * item under "result", while the back image finishes with RESULT_CANCELED.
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
import com.daldarix.adapters.CabNumberAdapter;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.CabNumberResponse;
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

public class CabNumberSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private AppCompatImageView imgBack;
    private AppCompatTextView txtToolbarTitle;
    private CabNumberAdapter cabNumberAdapter;
    private RecyclerView recyclerViewCityList;
    private TextInputEditText edtSearch;
    /**
     * Full list from the server; filter builds new lists from it and never changes it, so clearing
     * the search shows every vehicle again.
     */
    private List<CabNumberResponse.Datum> allCabNumberList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the address selection layout, which is why the list view is found under
        // recyclerViewCityList.
        setContentView(R.layout.activity_address_selection);

        initView();
        addEventListeners();

        // Runs after initView, so mContext and the list view exist when the dialog shows and the
        // adapter is bound.
        callWebServiceForGetAllRoute();
    }

    private void initView() {
        mContext = CabNumberSelectionActivity.this;

        imgBack = findViewById(R.id.imgBack);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        edtSearch = findViewById(R.id.edtSearch);
        recyclerViewCityList = findViewById(R.id.recyclerViewCityList);

        txtToolbarTitle.setText("Select Vehicle Number");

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
            // The caller gets RESULT_CANCELED with no "result" extra, which tells a cancel from a
            // choice.
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    /**
     * Case-insensitive substring match on the vehicle number. For example, "ab1" keeps "AB12" and
     * "XAB19" but drops "CD34".
     */
    private void filter(String text) {
        // nothing loaded yet
        if (allCabNumberList == null) {
            return;
        }
        List<CabNumberResponse.Datum> filterdNames = new ArrayList<>();
        for (CabNumberResponse.Datum cab : allCabNumberList) {
            if (cab.getDriverVehicleNo().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(cab);
            }
        }

        // The adapter exists only after a successful non-empty reply, so typing before then
        // changes nothing.
        if (cabNumberAdapter != null) {
            cabNumberAdapter.filterList(filterdNames);
        }
    }

    private void callWebServiceForGetAllRoute() {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            // Get_Cab_Vehicle_Number is the only field sent; ConvertJsonToMap turns it into the
            // request map.
            jsonObject.put("FunctionName", "Get_Cab_Vehicle_Number");

            Retrofit retrofit = DWFController.getInstance().getRetrofit();
            DWFWebServices apiService = retrofit.create(DWFWebServices.class);
            Call<CabNumberResponse> callRetrofit = apiService.getAllCabNumber(new ConvertJsonToMap().jsonToMap(jsonObject));

            callRetrofit.enqueue(new Callback<CabNumberResponse>() {
                @Override
                public void onResponse(@NonNull Call<CabNumberResponse> call, @NonNull Response<CabNumberResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                CabNumberResponse cabNumberResponse = response.body();
                                if (cabNumberResponse != null) {
                                    if (!cabNumberResponse.getError()) {
                                        // An empty or missing list leaves allCabNumberList null
                                        // and binds no adapter, with no message shown.
                                        if (cabNumberResponse.getData() != null && cabNumberResponse.getData().size() > 0) {
                                            allCabNumberList = cabNumberResponse.getData();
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
                public void onFailure(@NonNull Call<CabNumberResponse> call, @NonNull Throwable e) {
                    // Log error here since request failed
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // Only logged after the dialog closes, so the list stays empty.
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
        cabNumberAdapter = new CabNumberAdapter(mContext, allCabNumberList, new GenericListenerEvent() {
            @Override
            public void callback(Object obj) {
                CabNumberResponse.Datum datum = (CabNumberResponse.Datum) obj;
                Intent intent = new Intent();
                intent.putExtra("result", datum);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Replacing the adapter on each successful load drops any filter applied to the previous
        // one.
        recyclerViewCityList.setAdapter(cabNumberAdapter);
    }
}
