/*
 * Displays the driver's point total. On first view creation it builds a request from a function
 * name and the stored user code, turns it into a parameter map and sends it asynchronously through
 * the shared Retrofit service. A progress dialog covers the call and is dismissed on response, on
 * failure or on a setup exception. A successful reply's list of point records is summed into the
 * total text view; an error flag shows a toast, while a non-200 code, an empty body or a missing
 * list leaves the screen unchanged.
 */
package com.daldarix.activities.driver_module.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.DriverPointsResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class TotalPointsFragments extends Fragment {


    private View mView;

    private AppCompatTextView txtTodaysPoints;

    private AppCompatTextView txtYestardayPoints;

    private AppCompatTextView txtTotalPoints;

    /**
     * Set by the one-argument constructor or, later and overriding it, by onAttach; used for the
     * user bean, the dialog and toasts.
     */
    private Context mContext;

    public TotalPointsFragments()
    {
    }

    public TotalPointsFragments(Context context)
    {
        mContext = context;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the first call inflates and fetches; later calls return the cached view without a
        // new request.
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_total_points, container, false);
            initializeView();
            addEventListeners();
            callWebService();
        }

        return mView;
    }

    private void initializeView() {

        txtTodaysPoints = mView.findViewById(R.id.txtTodaysPoints);

        txtYestardayPoints = mView.findViewById(R.id.txtYestardayPoints);

        txtTotalPoints = mView.findViewById(R.id.txtTotalPoints);
    }

    public void callWebService()
    {
        try {

            JSONObject jBody = new JSONObject();
            jBody.put("FunctionName", "Driver_Total_Points");
            // The stored user's code identifies the driver; if building the JSON throws, the error
            // is only logged and no request is sent.
            jBody.put("Driver_User_Code", new UserDetailsBean(mContext).getUser_Code());
            callWebServiceForGeAllDriverPoints(jBody);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void callWebServiceForGeAllDriverPoints(JSONObject jBody) {

        // The dialog is shown before the call starts, and each exit path below dismisses it.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);

        try {

            Map<String, Object> mParam = new ConvertJsonToMap().jsonToMap(jBody);
            DWFWebServices restService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<DriverPointsResponse> mCall = restService.getDriverPoints(mParam);
            mCall.enqueue(new Callback<DriverPointsResponse>() {
                @Override
                public void onResponse(@NonNull Call<DriverPointsResponse> call,
                                       @NonNull Response<DriverPointsResponse> mResponse) {

                    if (mProgressDialog != null &&
                            mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    try {
                        // Only HTTP 200 with a body is handled; other codes fall through silently,
                        // with the dialog already dismissed.
                        if (mResponse.code() == 200 && mResponse.body() != null) {

                            DriverPointsResponse driverPointsResponse = mResponse.body();

                            if (driverPointsResponse != null)
                            {
                                // An error flag of false means success; true shows the generic
                                // retry toast instead.
                                if (!driverPointsResponse.getError())
                                {
                                    if (driverPointsResponse.getStatus() != null)
                                    {

                                        showTotalPointsDialog(driverPointsResponse.getStatus());
                                    }
                                }
                                else
                                    CommonUtils.showToast(mContext,getString(R.string.something_went_wrong_please_try_again));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DriverPointsResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null &&
                            mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            if (mProgressDialog != null &&
                    mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            e.printStackTrace();
        }
    }

    private void showTotalPointsDialog(List<DriverPointsResponse.Status> status)
    {
        double TotalPoits = 0;
        // Each record's points arrive as a string and are parsed and added; e.g. "10", "2.5" and
        // "7" give 19.5, shown as "19.5". A non-numeric value throws, which the try in onResponse
        // catches and logs, leaving the previous text.
        for (int i = 0; i < status.size(); i++)
        {
            TotalPoits = TotalPoits + Double.parseDouble(status.get(i).getDriverPoints());
        }

        txtTotalPoints.setText(String.valueOf(TotalPoits));
    }

    private void addEventListeners() {


    }

}
