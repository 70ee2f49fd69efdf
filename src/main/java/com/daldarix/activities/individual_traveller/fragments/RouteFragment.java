/*
 * Collects a journey from the user (a travelling option, a source, a destination and, for some
 * options, a vehicle number) and hands it to the host activity as a JSON request for a hotel list.
 * On first inflation two asynchronous requests fill the route list and the travelling-option list.
 * The option picker cannot open until the second list has arrived. Source, destination and cab
 * number come back from separate activities through onActivityResult, keyed by request codes 1, 2
 * and 3. submit checks the choices in a fixed order, stores the vehicle number and option id in
 * preferences, and passes the JSON to the activity cast in onAttach.
 */
package com.daldarix.activities.individual_traveller.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.activities.individual_traveller.activities.AddressSelectionActivity;
import com.daldarix.activities.individual_traveller.activities.CabNumberSelectionActivity;
import com.daldarix.activities.individual_traveller.activities.DirectPayActivity;
import com.daldarix.adapters.RouteAdapter;
import com.daldarix.adapters.TravellingOptionAdapter;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.FragmentToActivityCommunication;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AllRouteResponse;
import com.daldarix.responsemodels.CabNumberResponse;
import com.daldarix.responsemodels.TravellingOptionResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.daldarix.utils.DWFPreferences;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The system re-creates fragments through the no-argument constructor, so onAttach sets mContext
 * as the Context constructor does; the annotation silences the lint check on that constructor.
 */
@SuppressLint("ValidFragment")
public class RouteFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by the Context constructor and again in onAttach; used for every dialog, toast, intent
     * and preference write in this class.
     */
    private Context mContext;
    /**
     * Inflated view kept across onCreateView calls, so a re-created view hierarchy reuses it
     * instead of inflating again and repeating both API calls.
     */
    private View mView;

    private AppCompatTextView txtSelectSource;
    private AppCompatTextView txtSelectDestination;
    private AppCompatEditText edtEnterVehicleNumber;
    private AppCompatTextView txtHowAreYouTravelingToday;
    private AppCompatButton btnSubmit;
    private CardView cardViewDirectPay;
    /**
     * Host activity cast in onAttach; stays null when the host does not implement
     * FragmentToActivityCommunication.
     */
    private FragmentToActivityCommunication mCallback;
    /**
     * Checked index for showTravellingChoiceDialog; starts at 0, so the first item is pre-checked
     * on the first opening.
     */
    private int selectedTravellingSelection;
    private AppCompatTextView txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker;
    private CardView cardViewVehicleNumber;
    private AppCompatTextView txtVehicleNumberFormat;
    /**
     * Stays null until Get_Location returns a 200 response with error false and a non-empty data
     * list.
     */
    private List<AllRouteResponse.Datum> allRouteList;
    /**
     * Stays null until Get_All_Travelling_Option succeeds with a non-empty list;
     * showTravellingOptionDialog opens only once this is filled.
     */
    private List<TravellingOptionResponse.Datum> allTravellingOptionList;
    /**
     * Cab chosen in CabNumberSelectionActivity (request code 3); submit sends its driver id only
     * while the field text still matches its number.
     */
    private CabNumberResponse.Datum numberPlateObj;
    /**
     * Chosen option; its vehicle id decides field visibility, input type, the required-number
     * check and the FunctionName sent on submit.
     */
    private TravellingOptionResponse.Datum travellingOptionObj;
    /**
     * Set either by AddressSelectionActivity (request code 2) or by showRouteEndingPoint.
     */
    private AllRouteResponse.Datum destinationObj;
    /**
     * Set either by AddressSelectionActivity (request code 1) or by showRouteStartingPoint.
     */
    private AllRouteResponse.Datum sourceObj;
    /**
     * Formatted vehicle number from the last submit that got past validation.
     */
    private String selectedVehicleNumber;

    /**
     * Used when the system re-creates the fragment; mContext is then filled only in onAttach.
     */
    public RouteFragment() {

    }

    /**
     * Stores the context before attachment, so it is available even before onAttach runs.
     */
    public RouteFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, finds views and starts the two requests; later calls
        // return the cached view unchanged.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_select_route, container, false);
            // Must run before either request is made, because the response callbacks and the
            // dialogs write to the views found here.
            initView();

            /** API call for get all source and destination routes */
            callWebServiceForGetAllRoute();

            /** API call for get all Travelling options */
            callWebServiceForGetAllTravellingOptions();
        }
        // The same view instance is returned on every call once it has been inflated.
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        // The super call comes first, as the Fragment lifecycle requires, before context-dependent
        // fields are set.
        super.onAttach(context);
        mContext = context;
        // When the cast fails the stack trace is printed and mCallback stays null, so submit
        // cannot deliver its request.
        try {
            mCallback = (FragmentToActivityCommunication) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    // initialization method
    private void initView() {
        // All lookups go through mView, so this method depends on the inflation just before it.
        txtSelectSource = mView.findViewById(R.id.txtSelectSource);
        txtSelectDestination = mView.findViewById(R.id.txtSelectDestination);
        edtEnterVehicleNumber = mView.findViewById(R.id.edtEnterVehicleNumber);
        txtHowAreYouTravelingToday = mView.findViewById(R.id.txtHowAreYouTravelingToday);
        btnSubmit = mView.findViewById(R.id.btnSubmit);
        cardViewDirectPay = mView.findViewById(R.id.cardViewDirectPay);
        txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker = mView.findViewById(R.id.txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker);
        cardViewVehicleNumber = mView.findViewById(R.id.cardViewVehicleNumber);
        txtVehicleNumberFormat = mView.findViewById(R.id.txtVehicleNumberFormat);

        // The fragment is the single listener for these five views, and onClick dispatches on the
        // view id.
        btnSubmit.setOnClickListener(this);
        txtSelectSource.setOnClickListener(this);
        txtSelectDestination.setOnClickListener(this);
        txtHowAreYouTravelingToday.setOnClickListener(this);
        cardViewDirectPay.setOnClickListener(this);

        // The vehicle field gets its own listener because its behaviour depends on
        // travellingOptionObj. Ids 2 and 5 open the cab picker, id 3 allows typing, and id 1
        // blocks typing. Other ids do nothing.
        edtEnterVehicleNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (travellingOptionObj.getVehicleId()) {
                    case 1:
                        // TYPE_NULL keeps the soft keyboard from entering text, while setClickable
                        // keeps taps reaching this listener.
                        edtEnterVehicleNumber.setInputType(InputType.TYPE_NULL);
                        edtEnterVehicleNumber.setClickable(true);
                        break;
                    case 2:
                        edtEnterVehicleNumber.setInputType(InputType.TYPE_NULL);
                        edtEnterVehicleNumber.setClickable(true);
                        Intent intent = new Intent(mContext, CabNumberSelectionActivity.class);
                        // Starting through startActivityFromFragment with code 3 routes the picked
                        // cab back to this fragment's onActivityResult.
                        getActivity().startActivityFromFragment(RouteFragment.this, intent, 3);
                        break;
                    case 3:
                        // Id 3 is the only case where the user types the number directly.
                        edtEnterVehicleNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                        edtEnterVehicleNumber.setClickable(true);
                        break;
                    case 5:
                        edtEnterVehicleNumber.setInputType(InputType.TYPE_NULL);
                        edtEnterVehicleNumber.setClickable(true);
                        Intent intent2 = new Intent(mContext, CabNumberSelectionActivity.class);
                        getActivity().startActivityFromFragment(RouteFragment.this, intent2, 3);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall through with no action.
        switch (v.getId()) {
            case R.id.txtSelectSource:
                Intent intent = new Intent(mContext, AddressSelectionActivity.class);
                // The "whereString" extra is "from" here and "to" below; request codes 1 and 2
                // tell onActivityResult whether to fill sourceObj or destinationObj.
                intent.putExtra("whereString", "from");
                getActivity().startActivityFromFragment(RouteFragment.this, intent, 1);
                break;
            case R.id.txtSelectDestination:
                Intent intent1 = new Intent(mContext, AddressSelectionActivity.class);
                intent1.putExtra("whereString", "to");
                getActivity().startActivityFromFragment(RouteFragment.this, intent1, 2);
                break;
            case R.id.txtHowAreYouTravelingToday:
                // Opens nothing until allTravellingOptionList has been loaded and is non-empty.
                showTravellingOptionDialog();
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.cardViewDirectPay:
                // Started straight from the context with no request code, so no result returns to
                // this fragment.
                mContext.startActivity(new Intent(mContext, DirectPayActivity.class));
                break;
        }
    }

    // Submit button validation method
    private void submit() {
        // Checks run in this order: option, source, destination, then vehicle number. The first
        // missing one shows a toast and ends submit.
        if (null == travellingOptionObj) {
            CommonUtils.showToast(mContext, "Please select travelling option.");
            return;
        }
        if (null == sourceObj) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_source));
            return;
        }
        if (null == destinationObj) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_destination));
            return;
        }

        // Trimmed, so input made only of spaces counts as empty in the check below.
        String vehicleNumber = edtEnterVehicleNumber.getText().toString().trim();

        /** required validation for edittext */
        switch (travellingOptionObj.getVehicleId()) {
            case 1:
                break;
            case 2:
                if (TextUtils.isEmpty(vehicleNumber)) {
                    CommonUtils.showToast(mContext, getString(R.string.please_enter_vehicle_number));
                    return;
                }
                break;
            case 3:
                if (TextUtils.isEmpty(vehicleNumber)) {
                    CommonUtils.showToast(mContext, getString(R.string.please_enter_vehicle_number));
                    return;
                }
                break;
            case 5:
                if (TextUtils.isEmpty(vehicleNumber)) {
                    CommonUtils.showToast(mContext, getString(R.string.please_enter_vehicle_number));
                    return;
                }
                break;
        }

        /** vehicle number format */
        switch (vehicleNumber.length()) {
            case 5:
                vehicleNumber = CommonUtils.insertCharAt(vehicleNumber, '-', 1);
                break;
            case 6:
                vehicleNumber = CommonUtils.insertCharAt(vehicleNumber, '-', 2);
                break;
        }

        try {
            JSONObject jsonObject = new JSONObject();

            // Id 3 asks for Get_Hotel_List, while ids 1, 2 and 5 ask for Get_Hotel_List_By_Route.
            // Any other id leaves FunctionName out of the JSON.
            switch (travellingOptionObj.getVehicleId()) {
                case 1:
                    jsonObject.put("FunctionName", "Get_Hotel_List_By_Route");
                    break;
                case 2:
                    jsonObject.put("FunctionName", "Get_Hotel_List_By_Route");
                    break;
                case 3:
                    jsonObject.put("FunctionName", "Get_Hotel_List");
                    break;
                case 5:
                    jsonObject.put("FunctionName", "Get_Hotel_List_By_Route");
                    break;
            }

            /** Set data in Shared Preferences */
            selectedVehicleNumber = vehicleNumber;
            DWFPreferences.setCurrentVehicleNumber(mContext, vehicleNumber);
            // The option id is stored as a string, matching the travelling_option value put into
            // the JSON below.
            DWFPreferences.setCurrentTravellingRole(mContext, String.valueOf(travellingOptionObj.getVehicleId()));

            // Both ends read getHotelVehicleStartloc, because each endpoint is a location record
            // of the same Datum type.
            jsonObject.put("start_loc", sourceObj.getHotelVehicleStartloc());
            jsonObject.put("end_loc", destinationObj.getHotelVehicleStartloc());
            jsonObject.put("vehicle_no", vehicleNumber);
            jsonObject.put("travelling_option", String.valueOf(travellingOptionObj.getVehicleId()));
            /** Add driver Id in this parameter if driver has selected, and his number is the one entered */
            if (null == numberPlateObj || !numberPlateObj.getDriverVehicleNo().equals(edtEnterVehicleNumber.getText().toString().trim())) {
                jsonObject.put("Driver_Id", "");
            } else {
                jsonObject.put("Driver_Id", String.valueOf(numberPlateObj.getDriverId()));
            }

            // The host activity receives the key "hotel_list" and the serialized JSON, and decides
            // what to show next.
            mCallback.whichFragmentChange("hotel_list", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // API call for get all source and destination
    private void callWebServiceForGetAllRoute() {
        // Each request owns its own progress dialog. Since both start together, two dialogs can be
        // on screen until both calls finish.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject object = new JSONObject();
            // The server function is chosen by the FunctionName key. ConvertJsonToMap turns the
            // JSON into the map the Retrofit method takes.
            object.put("FunctionName", "Get_Location");
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class)
                    .getAllRoute(new ConvertJsonToMap().jsonToMap(object))
                    .enqueue(new Callback<AllRouteResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AllRouteResponse> call, @NonNull Response<AllRouteResponse> response) {
                            // The dialog is dismissed before the body is checked, so it closes on
                            // every response code.
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            try {
                                // Only a 200 response with a body, error false and a non-empty
                                // list replaces allRouteList. An empty list leaves the previous
                                // value, null or an earlier list, in place.
                                if (response.code() == 200 && response.body() != null) {
                                    AllRouteResponse allRouteResponse = response.body();
                                    if (allRouteResponse != null) {
                                        if (!allRouteResponse.getError()) {
                                            if (allRouteResponse.getData() != null && allRouteResponse.getData().size() > 0) {
                                                allRouteList = allRouteResponse.getData();
                                            }
                                        } else {
                                            // A server-reported error shows a generic toast and
                                            // leaves the list unchanged.
                                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AllRouteResponse> call, @NonNull Throwable t) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // A network failure is only logged, so allRouteList stays as it was
                            // and no message reaches the user.
                            t.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // Reached if building the JSON or the call throws before it is queued; the dialog
            // opened above is closed here.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    // API call for get all Travelling Options
    private void callWebServiceForGetAllTravellingOptions() {
        // Same pattern as the route request, with a separate dialog and a separate target list.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject object = new JSONObject();
            object.put("FunctionName", "Get_All_Travelling_Option");
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class)
                    .getAllTravellingOption(new ConvertJsonToMap().jsonToMap(object))
                    .enqueue(new Callback<TravellingOptionResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<TravellingOptionResponse> call, @NonNull Response<TravellingOptionResponse> response) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            try {
                                if (response.code() == 200 && response.body() != null) {
                                    TravellingOptionResponse travellingOptionResponse = response.body();
                                    if (travellingOptionResponse != null) {
                                        if (!travellingOptionResponse.getError()) {
                                            if (travellingOptionResponse.getData() != null && travellingOptionResponse.getData().size() > 0) {
                                                // Once this is set, tapping the "how are you
                                                // travelling" view opens showTravellingOptionDialog
                                                // instead of doing nothing.
                                                allTravellingOptionList = travellingOptionResponse.getData();
                                            }
                                        } else {
                                            // As with routes, an error flag shows the generic
                                            // toast and the option list stays null or unchanged.
                                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<TravellingOptionResponse> call, @NonNull Throwable t) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // On failure only the stack trace is printed, and the option picker
                            // stays unavailable until a later successful load.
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
     * Picks a travelling mode from a local string array by index rather than from the server list.
     * It changes visibility and input type but never sets travellingOptionObj. Index 0 allows
     * typing, 1 blocks typing, and 2 hides the vehicle number views.
     */
    private void showTravellingChoiceDialog() {
        final String[] singleChoiceItems = getResources().getStringArray(R.array.dialog_single_choice_travelling);
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.how_are_you_travelling_today))
                .setSingleChoiceItems(singleChoiceItems, selectedTravellingSelection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on the first tap, so a single tap both selects and
                        // confirms.
                        dialog.dismiss();
                        txtHowAreYouTravelingToday.setText(singleChoiceItems[which]);
                        selectedTravellingSelection = which;
                        switch (selectedTravellingSelection) {
                            case 0:
                                txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker.setVisibility(View.VISIBLE);
                                cardViewVehicleNumber.setVisibility(View.VISIBLE);
                                txtVehicleNumberFormat.setVisibility(View.VISIBLE);

                                edtEnterVehicleNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                                edtEnterVehicleNumber.setClickable(true);
                                break;
                            case 1:
                                txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker.setVisibility(View.VISIBLE);
                                cardViewVehicleNumber.setVisibility(View.VISIBLE);
                                txtVehicleNumberFormat.setVisibility(View.VISIBLE);
                                edtEnterVehicleNumber.setInputType(InputType.TYPE_NULL);
                                edtEnterVehicleNumber.setClickable(true);
                                break;
                            case 2:
                                txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker.setVisibility(View.GONE);
                                cardViewVehicleNumber.setVisibility(View.GONE);
                                txtVehicleNumberFormat.setVisibility(View.GONE);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Shows allRouteList as a tappable list and does nothing when the list is null or empty; it is
     * the in-place counterpart of request code 2.
     */
    private void showRouteEndingPoint() {
        if (allRouteList != null && allRouteList.size() != 0) {
            final Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            // A transparent window background lets the rounded layout of dialog_roles show. The
            // 0.7 dim amount takes effect only together with FLAG_DIM_BEHIND.
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().getAttributes().dimAmount = 0.7f;
            listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its views are looked up; they come from the content view
            // set above.
            listDialog.show();

            RecyclerView mRecyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
            dialog_title.setText("Select destination");
            // The header row is stretched to full width and wrapped in height, whatever the layout
            // file sets.
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            // A tap dismisses the dialog and fills destinationObj and its text view, the same
            // state request code 2 fills.
            RouteAdapter mAdapter = new RouteAdapter(mContext, allRouteList, new GenericListenerEvent() {
                @Override
                public void callback(Object item) {
                    listDialog.dismiss();
                    destinationObj = (AllRouteResponse.Datum) item;
                    txtSelectDestination.setText(destinationObj.getHotelVehicleStartloc());
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code fills its own field only on RESULT_OK, so a cancelled picker keeps the
        // earlier choice. All three read a Serializable extra named "result".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            sourceObj = (AllRouteResponse.Datum) data.getSerializableExtra("result");
            txtSelectSource.setText(sourceObj.getHotelVehicleStartloc());
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            destinationObj = (AllRouteResponse.Datum) data.getSerializableExtra("result");
            txtSelectDestination.setText(destinationObj.getHotelVehicleStartloc());
        }
        // Writing the cab number into the field is what lets submit match it later and send the
        // driver id.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            numberPlateObj = (CabNumberResponse.Datum) data.getSerializableExtra("result");
            edtEnterVehicleNumber.setText(numberPlateObj.getDriverVehicleNo());
        }
    }

    /**
     * Mirror of showRouteEndingPoint that fills sourceObj and its text view instead, matching
     * request code 1.
     */
    private void showRouteStartingPoint() {
        if (allRouteList != null && allRouteList.size() != 0) {
            final Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().getAttributes().dimAmount = 0.7f;
            listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView mRecyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
            dialog_title.setText("Select source");
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            RouteAdapter mAdapter = new RouteAdapter(mContext, allRouteList, new GenericListenerEvent() {
                @Override
                public void callback(Object item) {
                    listDialog.dismiss();
                    sourceObj = (AllRouteResponse.Datum) item;
                    txtSelectSource.setText(sourceObj.getHotelVehicleStartloc());
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Main option picker, fed by the list loaded in onCreateView and opened from onClick.
     */
    private void showTravellingOptionDialog() {
        if (allTravellingOptionList != null && allTravellingOptionList.size() != 0) {
            final Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().getAttributes().dimAmount = 0.7f;
            listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView mRecyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
            dialog_title.setText("How are you travelling today ?");
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            TravellingOptionAdapter mAdapter = new TravellingOptionAdapter(mContext, allTravellingOptionList, new GenericListenerEvent() {
                @Override
                public void callback(Object item) {
                    listDialog.dismiss();
                    // Stored before the switch, so the vehicle-field listener and submit read this
                    // option from now on.
                    travellingOptionObj = (TravellingOptionResponse.Datum) item;
                    txtHowAreYouTravelingToday.setText(travellingOptionObj.getVehicleName());
                    // Id 1 hides the vehicle number views. Ids 2 and 5 show a non-typing field
                    // that is filled by the cab picker. Id 3 shows a typing field. Any other id
                    // keeps the previous visibility and input type.
                    switch (travellingOptionObj.getVehicleId()) {
                        case 1:
                            txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker.setVisibility(View.GONE);
                            cardViewVehicleNumber.setVisibility(View.GONE);
                            txtVehicleNumberFormat.setVisibility(View.GONE);
                            break;
                        case 2:
                            txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker.setVisibility(View.VISIBLE);
                            cardViewVehicleNumber.setVisibility(View.VISIBLE);
                            txtVehicleNumberFormat.setVisibility(View.VISIBLE);
                            edtEnterVehicleNumber.setInputType(InputType.TYPE_NULL);
                            edtEnterVehicleNumber.setClickable(true);
                            break;
                        case 3:
                            txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker.setVisibility(View.VISIBLE);
                            cardViewVehicleNumber.setVisibility(View.VISIBLE);
                            txtVehicleNumberFormat.setVisibility(View.VISIBLE);
                            edtEnterVehicleNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                            edtEnterVehicleNumber.setClickable(true);
                            break;
                        case 5:
                            txtPleaseEnterYourBusNumberAsMentionedOnTheDWFSticker.setVisibility(View.VISIBLE);
                            cardViewVehicleNumber.setVisibility(View.VISIBLE);
                            txtVehicleNumberFormat.setVisibility(View.VISIBLE);
                            edtEnterVehicleNumber.setInputType(InputType.TYPE_NULL);
                            edtEnterVehicleNumber.setClickable(true);
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Only the super call runs here; mCallback and mContext keep their references after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
