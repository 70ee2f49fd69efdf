/*
 * Fetches the hotels on the traveller's route and shows them in a list, or a "no hotel" message
 * when none come back. initView sends the request with the JSON parameters given at construction.
 * The response stores the hotels in allHotelsList, toggles which view is visible, and builds the
 * adapter. Tapping a hotel passes its id to the host through whichFragmentChange with the tag
 * "hotel", using the callback set in onAttach.
 */
package com.daldarix.activities.individual_traveller.fragments;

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
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.activities.individual_traveller.activities.IndividualTravellerDashboard;
import com.daldarix.adapters.RouteHotelsAdapter;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.FragmentToActivityCommunication;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.RouteHotelResponse;
import com.daldarix.utils.DWFController;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class HotelListFragment extends Fragment
{
    private View mView;
    private Context mContext;
    private RecyclerView recyclerView;
    private AppCompatTextView txtNoHotelFound;
    /**
     * Request parameters sent as-is; the no-argument constructor takes them from the dashboard's
     * shared JSON object.
     */
    private JSONObject mParams;
    private FragmentToActivityCommunication mCallback;
    private List<RouteHotelResponse.Datum> allHotelsList;

    /**
     * Delegates with a null context, which onAttach later fills in, and uses the dashboard's
     * shared JSON object as the request parameters.
     */
    public HotelListFragment()
    {
        this(null, IndividualTravellerDashboard.allDataJsonObject);
    }

    public HotelListFragment(Context context, JSONObject jsonObject)
    {
        this.mContext = context;
        this.mParams = jsonObject;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The view is cached, so the request in initView runs only when the view is first created.
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_hotel_list, container, false);

            initView();
        }
        return mView;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        mContext = context;
        try
        {
            // If the host does not implement the interface, mCallback stays null and the failure
            // is only printed.
            mCallback = (FragmentToActivityCommunication) context;
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }
    }

    private void initView()
    {
        recyclerView = mView.findViewById(R.id.recyclerView);
        txtNoHotelFound = mView.findViewById(R.id.txtNoHotelFound);

        // The request is started as soon as the views are found, so its callback can always reach
        // them.
        callWebServiceForGetHotelsByRoute(mParams);
    }

    private void setAdapterIntoRecyclerView()
    {
        RouteHotelsAdapter adapter = new RouteHotelsAdapter(mContext, allHotelsList,  new GenericListenerEvent()
        {
            @Override
            public void callback(Object item)
            {
                RouteHotelResponse.Datum hotel = (RouteHotelResponse.Datum) item;
                // The hotel id is passed as text via String.valueOf, e.g. 42 becomes "42", under
                // the tag "hotel".
                mCallback.whichFragmentChange("hotel", String.valueOf(hotel.getHotelId()));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void callWebServiceForGetHotelsByRoute(JSONObject jsonObject)
    {
        // Indeterminate loading dialog, dismissed on response, network failure, or an exception
        // while building the call.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try
        {
            DWFWebServices apiService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            apiService.getRouteHotels(new ConvertJsonToMap().jsonToMap(jsonObject)).enqueue(new Callback<RouteHotelResponse>()
            {
                @Override
                public void onResponse(@NonNull Call<RouteHotelResponse> call, @NonNull Response<RouteHotelResponse> response)
                {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();

                    try
                    {
                        // With any code other than 200, neither visibility branch runs and the
                        // views keep their layout defaults. Under 200, every branch except a
                        // non-empty list shows the no-hotel message.
                        if (response.code() == 200)
                        {
                            if (response.body() != null)
                            {
                                RouteHotelResponse responseModel = response.body();
                                if (responseModel != null)
                                {
                                    if (!responseModel.getError())
                                    {
                                        if (responseModel.getData() != null && responseModel.getData().size() > 0)
                                        {
                                            // The list is stored before the adapter is built,
                                            // because setAdapterIntoRecyclerView reads the field
                                            // and not a parameter.
                                            allHotelsList = responseModel.getData();
                                            showAndGoneComponents(true);
                                            setAdapterIntoRecyclerView();
                                        }
                                        else
                                        {
                                            showAndGoneComponents(false);
                                        }
                                    }
                                    else
                                    {
                                        showAndGoneComponents(false);
                                    }
                                }
                                else
                                {
                                    showAndGoneComponents(false);
                                }
                            }
                            else
                            {
                                showAndGoneComponents(false);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RouteHotelResponse> call, @NonNull Throwable t)
                {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    t.printStackTrace();
                }
            });
        }
        catch (Exception e)
        {
            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the list and the no-hotel text is visible after each call; the other is GONE
     * and takes no layout space.
     */
    private void showAndGoneComponents(boolean isShow)
    {
        if (isShow)
        {
            recyclerView.setVisibility(View.VISIBLE);
            txtNoHotelFound.setVisibility(View.GONE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            txtNoHotelFound.setVisibility(View.VISIBLE);
        }
    }
}
