/*
 * Collects a driver and vehicle sign-up form, uploads a picked photo, and posts the whole form to
 * the server as a DRIVER_SIGNUP request. onCreate starts four lookups: states, vehicle companies,
 * vehicle types and transporters. Each lookup fills a list field. Tapping a selector shows a
 * picker dialog over that cached list, or fetches the list again while it is still null. Districts
 * are fetched for the chosen state on every tap and shown as soon as they arrive. A photo from the
 * camera or gallery is uploaded at once, and the form keeps only the file name the server returns.
 * submit() checks each field in order, builds a JSON body from the text fields and picked items,
 * and resetAllValue() clears the form after a successful send.
 */
package com.daldarix.activities.common_activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.DistrictAdapter;
import com.daldarix.adapters.StateAdapter;
import com.daldarix.adapters.VehicleCompanyAdapter;
import com.daldarix.adapters.VehicleTransporterAdapter;
import com.daldarix.adapters.VehicleTypeAdapter;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AllTransporterResponse;
import com.daldarix.responsemodels.AllVehicleResponse;
import com.daldarix.responsemodels.GetAllDistrictResponse;
import com.daldarix.responsemodels.GetAllStateResponse;
import com.daldarix.responsemodels.TransporterAddResponse;
import com.daldarix.responsemodels.UploadImageResponse;
import com.daldarix.responsemodels.VehicleTypeResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All clicks are handled by this activity's onClick, which switches on the view id. The picked
 * items and the uploaded file name are kept in fields between taps and are read together only in
 * submit().
 */
public class AddVehicleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the activity itself and is set first in initView. Toasts, dialogs, permission checks
     * and every ProgressDialog use it, so initView must run before any web call.
     */
    private Context mContext;
    private ImageView imgProfile, imgEditProfile;
    private TextInputEditText edtDriverName, edtDriverMobileNumber, edtDriverEmail, edtVehicleNumber, edtMidLocation, edtEndLocation, edtSelectCity, edtStartLocation;
    private AppCompatTextView txtSelectState, txtSelectDistrict, txtSelectVehicleCompany, txtSelectVehicleType, txtSelectVehicleTransporter;
    /**
     * Holds the start, mid and end location fields. showVehicleTypeDialog shows it only when the
     * picked type has id 3.
     */
    private LinearLayout linearRouteBus;
    private AppCompatButton btnSubmit;
    private AppCompatImageView imgBack;
    //Image
    private int SELECT_FILE_FROM_CAMERA = 142, SELECT_FILE_FROM_GALLERY = 142;
    /**
     * The server-side name of the last uploaded image. It is set only by a successful upload
     * response and cleared when a new image is picked or the form is reset. submit() refuses to
     * send while it is empty.
     */
    private String uploadedFileName;
    /**
     * States from the last successful GET_STATE call. It stays null until a call returns at least
     * one entry, and onClick uses that null to choose between fetching and showing the picker.
     */
    private List<GetAllStateResponse.Datum> stateData;
    /**
     * Districts of the chosen state. Each successful GET_DISTRICT call with data replaces the
     * list, and the district picker is then shown right away.
     */
    private List<GetAllDistrictResponse.Datum> districtData;
    /**
     * The state picked in the dialog. Its state code is sent in the district lookup and, as
     * "State", in the sign-up body.
     */
    private GetAllStateResponse.Datum stateObj;
    /**
     * The picked district, whose district code is sent as "District". Choosing a new state resets
     * it to null.
     */
    private GetAllDistrictResponse.Datum districtObj;
    /**
     * Vehicle companies, null until a fetch returns at least one entry.
     */
    private List<AllVehicleResponse.Datum> allVehicleList;
    /**
     * Picked vehicle company, whose getId() is sent as "Vehicle_Company".
     */
    private AllVehicleResponse.Datum vehicleCompanyObj;
    /**
     * Vehicle types, null until a fetch returns at least one entry.
     */
    private List<VehicleTypeResponse.Datum> allVehicleTypeList;
    /**
     * Picked vehicle type. Its getId() is sent as "Vehicle_Type", and id 3 turns on the route
     * fields in both the picker and submit().
     */
    private VehicleTypeResponse.Datum vehicleTypeObj;
    /**
     * Transporters, null until a fetch returns at least one entry.
     */
    private List<AllTransporterResponse.Datum> allTransporterList;
    /**
     * Picked transporter. The dialog shows its getTransName(), and submit() sends its getTransId()
     * as "Vehicle_Transporter".
     */
    private AllTransporterResponse.Datum vehicleTransporterObj;

    /**
     * Order matters here. The layout must be set before initView can find views, and initView sets
     * mContext before the four lookups use it. Each lookup opens its own ProgressDialog, and its
     * own callback dismisses it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicles);


        initView();
        addEventListeners();
        callWebServiceForGetAllState();
        callWebServiceForGetAllVehicleCompany();
        callWebServiceForGetAllVehicleType();
        callWebServiceForGetAllTransporter();
    }


    /**
     * Each id must exist in activity_add_vehicles. Otherwise findViewById gives null and
     * addEventListeners or a later setText would throw.
     */
    private void initView() {

        mContext = AddVehicleActivity.this;
        imgProfile = findViewById(R.id.imgProfile);
        imgEditProfile = findViewById(R.id.imgEditProfile);
        edtDriverName = findViewById(R.id.edtDriverName);
        edtDriverMobileNumber = findViewById(R.id.edtDriverMobileNumber);
        edtDriverEmail = findViewById(R.id.edtDriverEmail);
        edtVehicleNumber = findViewById(R.id.edtVehicleNumber);
        txtSelectVehicleCompany = findViewById(R.id.txtSelectVehicleCompany);
        txtSelectVehicleType = findViewById(R.id.txtSelectVehicleType);
        txtSelectVehicleTransporter = findViewById(R.id.txtSelectVehicleTransporter);
        edtStartLocation = findViewById(R.id.edtStartLocation);
        edtMidLocation = findViewById(R.id.edtMidLocation);
        edtEndLocation = findViewById(R.id.edtEndLocation);
        linearRouteBus = findViewById(R.id.linearRouteBus);
        txtSelectState = findViewById(R.id.txtSelectState);
        txtSelectDistrict = findViewById(R.id.txtSelectDistrict);
        edtSelectCity = findViewById(R.id.edtSelectCity);
        btnSubmit = findViewById(R.id.btnSubmit);
        imgBack = findViewById(R.id.imgBack);
    }

    /**
     * Only these nine views send clicks to onClick. The text fields are read only when submit()
     * runs.
     */
    private void addEventListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        imgEditProfile.setOnClickListener(this);
        txtSelectVehicleCompany.setOnClickListener(this);
        txtSelectVehicleType.setOnClickListener(this);
        txtSelectVehicleTransporter.setOnClickListener(this);
        txtSelectState.setOnClickListener(this);
        txtSelectDistrict.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case handles one of the views registered in addEventListeners. Other ids fall
        // through the switch and do nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            // The photo and its edit icon both open the same camera/gallery chooser.
            case R.id.imgProfile:
                showAlertDialog();
                break;

            case R.id.imgEditProfile:
                showAlertDialog();
                break;

            // A null list means no fetch has returned data yet. With a network, the list is
            // fetched again, but the picker isn't opened when the fetch ends. For example, if the
            // startup call failed, the first tap loads the companies and a second tap shows them.
            // Without a network, only a toast is shown.
            case R.id.txtSelectVehicleCompany:
                if (allVehicleList == null) {
                    if (CommonUtils.isNetworkAvailable(mContext)) {
                        callWebServiceForGetAllVehicleCompany();
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
                    }
                } else {
                    showVehicleCompanyDialog();
                }
                break;

            // Same fetch-or-show rule as the company selector, for vehicle types.
            case R.id.txtSelectVehicleType:
                if (allVehicleTypeList == null) {
                    if (CommonUtils.isNetworkAvailable(mContext)) {
                        callWebServiceForGetAllVehicleType();
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
                    }
                } else {
                    showVehicleTypeDialog();
                }
                break;

            // Same fetch-or-show rule, for transporters.
            case R.id.txtSelectVehicleTransporter:
                if (allTransporterList == null) {
                    if (CommonUtils.isNetworkAvailable(mContext)) {
                        callWebServiceForGetAllTransporter();
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
                    }
                } else {
                    showVehicleTransporterDialog();
                }
                break;
            case R.id.btnSubmit:
                submit();
                break;

            // Same fetch-or-show rule for states. A loaded state list is reused for the rest of
            // the activity's life.
            case R.id.txtSelectState:
                if (stateData == null) {
                    if (CommonUtils.isNetworkAvailable(mContext)) {
                        callWebServiceForGetAllState();
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
                    }


                } else {
                    showStateDialog();

                }
                break;

            // Districts are not cached for reuse. Every tap goes through validateDistrictDialog,
            // which needs a picked state and then fetches.
            case R.id.txtSelectDistrict:
                validateDistrictDialog();
                break;
        }
    }

    /**
     * Fields are checked in screen order, and the first failure shows one toast and returns. For
     * example, with the name and the email both empty, only the name message appears. Nothing is
     * sent until every check passes.
     */
    private void submit() {
        String strDriverName = edtDriverName.getText().toString().trim();
        if (TextUtils.isEmpty(strDriverName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_driver_name));
            return;
        }

        // Only emptiness after trim is checked, so "   " is empty. The mobile number and email get
        // no format check here.
        String strDriverMobileNumber = edtDriverMobileNumber.getText().toString().trim();
        if (TextUtils.isEmpty(strDriverMobileNumber)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_driver_mobile_number));
            return;
        }


        String strDriverEmail = edtDriverEmail.getText().toString().trim();
        if (TextUtils.isEmpty(strDriverEmail)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_driver_email));
            return;
        }

        String strVehicleNumber = edtVehicleNumber.getText().toString().trim();
        if (TextUtils.isEmpty(strVehicleNumber)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_vehicle_number));
            return;
        }

        // The three picks stay null until chosen in their dialogs, and again after resetAllValue,
        // so each needs a fresh pick per submission.
        if (vehicleCompanyObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_vehicle_company));
            return;
        }

        if (vehicleTypeObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_vehicle_type));
            return;
        }

        if (vehicleTransporterObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_vehicle_transporter));
            return;
        }

        String strStartLocation = edtStartLocation.getText().toString().trim();
        String strMidLocation = edtMidLocation.getText().toString().trim();
        String strEndLocation = edtEndLocation.getText().toString().trim();
        // Type id 3 is the same id that makes showVehicleTypeDialog show the route fields, so both
        // checks must change together.
        if (vehicleTypeObj.getId() == 3) {
            if (TextUtils.isEmpty(strStartLocation)) {
                CommonUtils.showToast(mContext, getString(R.string.please_enter_start_location));
                return;
            }

            if (TextUtils.isEmpty(strMidLocation)) {
                CommonUtils.showToast(mContext, getString(R.string.please_enter_mid_location));
                return;
            }

            if (TextUtils.isEmpty(strEndLocation)) {
                CommonUtils.showToast(mContext, getString(R.string.please_enter_end_location));
                return;
            }
        } else {
            // For any other type, the three locations are sent as empty strings, whatever the
            // hidden fields hold. For example, pick type 3, type "X" as the start, then switch to
            // another type: "" is sent, not "X".
            strStartLocation = strMidLocation = strEndLocation = "";
        }

        // State and district are checked after the route, so a missing state is reported only once
        // the route is complete or not needed.
        if (stateObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_state));
            return;
        }

        if (districtObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_district));
            return;
        }

        String strCityName = edtSelectCity.getText().toString().trim();
        if (TextUtils.isEmpty(strCityName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_city_name));
            return;
        }


        // Checked last. A pick whose upload is still running or has failed leaves the name null
        // and stops the submission here.
        if (TextUtils.isEmpty(uploadedFileName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_upload_image));
            return;
        }


        // Network is checked only after every field passes, so offline users still get field
        // messages first.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                // Picked items go in as ids or codes, not display names. Status is always "1", and
                // the image is referenced by the server file name from the upload.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FunctionName", "DRIVER_SIGNUP");
                jsonObject.put("Driver_Name", strDriverName);
                jsonObject.put("email_id", strDriverEmail);
                jsonObject.put("mobile_number", strDriverMobileNumber);
                jsonObject.put("Driver_Vehicle_Number", strVehicleNumber);
                jsonObject.put("Vehicle_Company", vehicleCompanyObj.getId());
                jsonObject.put("Vehicle_Type", vehicleTypeObj.getId());
                jsonObject.put("Vehicle_Transporter", vehicleTransporterObj.getTransId());
                jsonObject.put("Start_Location", strStartLocation);
                jsonObject.put("Mid_Location", strMidLocation);
                jsonObject.put("End_Location", strEndLocation);
                jsonObject.put("State", stateObj.getStateCode());
                jsonObject.put("District", districtObj.getDistrictCode());
                jsonObject.put("City", strCityName);
                jsonObject.put("Status", "1");
                jsonObject.put("vehicle_image_uploaded", uploadedFileName);

                // The JSON is handed on unchanged. The conversion to a map for Retrofit happens
                // inside callWebServiceForDriverSignup.
                callWebServiceForDriverSignup(jsonObject);

            } catch (Exception e) {
                // A failure while building the body is only logged. No request is sent and no
                // toast is shown.
                e.printStackTrace();
            }
        } else {
            CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
        }

    }

    /**
     * A three-item list dialog. Each item's position in the array is the which value in the
     * listener, so reordering the array changes which action each case runs.
     */
    private void showAlertDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(R.string.choose_an_action);
        alertDialogBuilder.setItems(new CharSequence[]{getString(R.string.camera), getString(R.string.gallery), getString(R.string.cancel)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 0, 1 and 2 match the camera, gallery and cancel entries in the order
                        // given above. Each case dismisses the dialog before acting.
                        switch (which) {
                            case 0: // camera
                                dialog.dismiss();
                                checkRequestPermissionFromCamera();
                                break;
                            case 1: // gallery
                                dialog.dismiss();
                                checkRequestPermissionFromGallery();
                                break;
                            case 2: // cancel
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        AlertDialog dialogMenuSelection = alertDialogBuilder.create();
        dialogMenuSelection.show();
    }

    /**
     * All three permissions must already be granted before the camera opens. If any is missing,
     * all three are requested with request code 1 and the method returns without opening anything.
     * After granting, the user has to choose Camera again.
     */
    private void checkRequestPermissionFromCamera() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            EasyImage.openCamera(this, SELECT_FILE_FROM_CAMERA);
        }
    }

    /**
     * Gallery uses the same three-permission check and the same request code as the camera path.
     * The gallery opens only when all three are already granted.
     */
    private void checkRequestPermissionFromGallery() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            EasyImage.openGallery(this, SELECT_FILE_FROM_GALLERY);
        }
    }

    /**
     * super runs first. EasyImage.handleActivityResult then looks at the request code and calls
     * one of the callbacks below for its own picker results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            // A picker error leaves the preview and uploadedFileName unchanged and shows no
            // message.
            @Override
            public void onImagePickerError(Exception error, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used, and get(0) expects at least one. The preview
                // is set before the upload ends. The previous uploadedFileName is dropped, so if
                // the upload fails there is none.
                File file = imageFiles.get(0);
                String imgPath = file.getAbsolutePath();
                // The path is turned into a Uri and then a Bitmap for the preview only. The upload
                // sends the File object itself.
                Uri uri = CommonUtils.getImageUri(imgPath);
                Bitmap bitmap = CommonUtils.getBitmap(uri, mContext);
                imgProfile.setImageBitmap(bitmap);
                uploadedFileName = null;
                // Starts the upload with its own ProgressDialog. uploadedFileName is filled in
                // only in that call's success branch.
                callWebServiceForAddImageRequest(file);

            }
        });
    }

    /**
     * Nothing happens when the list is null or empty. onClick calls this method only after
     * stateData is non-null.
     */
    private void showStateDialog() {
        if (stateData != null && stateData.size() != 0) {
            // All four pickers build the same plain Dialog on dialog_roles. It has no title bar, a
            // transparent window background and centered placement, and it closes on back or on a
            // touch outside.
            final Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView txtTitle = listDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
            txtTitle.setText("Select State");
            // rlTop is given full width and content height in code, replacing whatever the layout
            // XML set.
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The adapter hands back the tapped item as an Object. The cast assumes StateAdapter
            // passes elements of stateData.
            recyclerView.setAdapter(new StateAdapter(mContext, stateData, new GenericListenerEvent() {
                @Override
                public void callback(Object object) {
                    // The dialog closes first, then the pick is stored and shown in the selector
                    // text.
                    listDialog.dismiss();
                    stateObj = (GetAllStateResponse.Datum) object;
                    txtSelectState.setText(stateObj.getStateName());
                    // A district of the state picked before doesn't belong to this one.
                    districtObj = null;
                    txtSelectDistrict.setText(getString(R.string.select_district));
                }
            }));
        }
    }

    /**
     * Districts are fetched by state code, so the state must be picked first. Without one, only a
     * toast is shown.
     */
    private void validateDistrictDialog() {
        if (stateObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_state_first));
        } else {
            // Fetches every time, even for the same state, and the picker opens from the fetch's
            // success path.
            callWebServiceForGetAllDistricts();
        }

    }

    /**
     * Called only from the district fetch callback, right after districtData is replaced.
     */
    private void showDistrictDialog() {
        if (districtData != null && districtData.size() != 0) {
            final Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView txtTitle = listDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);

            txtTitle.setText("Select District");
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setAdapter(new DistrictAdapter(mContext, districtData, new GenericListenerEvent() {
                @Override
                public void callback(Object object) {
                    listDialog.dismiss();
                    // The cast assumes DistrictAdapter passes elements of districtData. The picked
                    // district's code is what submit() sends.
                    districtObj = (GetAllDistrictResponse.Datum) object;
                    txtSelectDistrict.setText(districtObj.getDistrictName());
                }
            }));


        }
    }


    /**
     * Shown only from onClick once allVehicleList is non-null. An empty list opens nothing.
     */
    private void showVehicleCompanyDialog() {
        if (allVehicleList != null && allVehicleList.size() != 0) {
            final Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView txtTitle = listDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);

            txtTitle.setText("Select Vehicle Company");
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setAdapter(new VehicleCompanyAdapter(mContext, allVehicleList, new GenericListenerEvent() {
                @Override
                public void callback(Object object) {
                    listDialog.dismiss();
                    // Replaces any earlier company pick. The picked company's id is what submit()
                    // sends.
                    vehicleCompanyObj = (AllVehicleResponse.Datum) object;
                    txtSelectVehicleCompany.setText(vehicleCompanyObj.getVehicleCompanyName());
                }
            }));


        }
    }

    /**
     * Shown only from onClick once allVehicleTypeList is non-null.
     */
    private void showVehicleTypeDialog() {
        if (allVehicleTypeList != null && allVehicleTypeList.size() != 0) {
            final Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView txtTitle = listDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);

            txtTitle.setText("Select Vehicle Type");
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setAdapter(new VehicleTypeAdapter(mContext, allVehicleTypeList, new GenericListenerEvent() {
                @Override
                public void callback(Object object) {
                    listDialog.dismiss();
                    vehicleTypeObj = (VehicleTypeResponse.Datum) object;
                    txtSelectVehicleType.setText(vehicleTypeObj.getVehicleName());
                    // Id 3 shows the route fields and any other type hides them. The visibility
                    // follows the latest pick, matching submit()'s check of
                    // vehicleTypeObj.getId().
                    if (vehicleTypeObj.getId() == 3) {
                        linearRouteBus.setVisibility(View.VISIBLE);
                    } else {
                        linearRouteBus.setVisibility(View.GONE);
                    }
                }
            }));


        }
    }

    /**
     * Shown only from onClick once allTransporterList is non-null.
     */
    private void showVehicleTransporterDialog() {
        if (allTransporterList != null && allTransporterList.size() != 0) {
            final Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView txtTitle = listDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);

            txtTitle.setText("Select Vehicle Transporter");
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setAdapter(new VehicleTransporterAdapter(mContext, allTransporterList, new GenericListenerEvent() {
                @Override
                public void callback(Object object) {
                    listDialog.dismiss();
                    // The transporter's name is only for display, while its getTransId() is what
                    // goes into the sign-up body.
                    vehicleTransporterObj = (AllTransporterResponse.Datum) object;
                    txtSelectVehicleTransporter.setText(vehicleTransporterObj.getTransName());
                }
            }));


        }
    }

    /*--------------------call web services for get districts
       */
    private void callWebServiceForGetAllDistricts() {
        // An indeterminate, titleless progress dialog. It is final so each callback can dismiss
        // it, and every path below dismisses it so it never stays on screen.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "GET_DISTRICT");
            // stateObj is non-null here because validateDistrictDialog checks it before calling.
            jsonObject.put("State_Code", stateObj.getStateCode());

            // The JSON is turned into a map by ConvertJsonToMap and passed to the service method.
            // Every lookup here builds its request this way.
            Map<String, Object> mapAllData = new ConvertJsonToMap().jsonToMap(jsonObject);
            // enqueue returns at once. The result arrives later in onResponse or onFailure, so
            // districtData is set only then.
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).getAllDistrict(mapAllData).enqueue(new Callback<GetAllDistrictResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllDistrictResponse> call, @NonNull Response<GetAllDistrictResponse> response) {
                    // Dismissed before the body is looked at, so an exception in parsing can't
                    // leave the dialog open.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // Only a 200 response with a body is handled. Any other status is silently
                        // ignored.
                        if (response.code() == 200 && response.body() != null) {
                            GetAllDistrictResponse mCommonResponse = response.body();
                            if (mCommonResponse != null) {
                                if (!mCommonResponse.getError()) {
                                    // An error-free but empty result shows nothing, gives no
                                    // message, and keeps the previous districtData.
                                    if (mCommonResponse.getData() != null && mCommonResponse.getData().size() > 0) {
                                        districtData = mCommonResponse.getData();
                                        // Unlike the other lookups, this one opens its picker as
                                        // soon as the data arrives.
                                        showDistrictDialog();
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
                public void onFailure(@NonNull Call<GetAllDistrictResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            // Covers an exception while building the call, such as from JSONObject.put, so the
            // dialog doesn't stay open.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            e.printStackTrace();
        }
    }

    /*--------------------call web services For Image Request
     */
    private void callWebServiceForAddImageRequest(File file) {
        // Opened right after the image is picked, and it blocks the screen until the upload ends.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        MultipartBody.Part fileBody = null;
        // A null file leaves fileBody null, and that null part is passed to uploadImageRequest.
        if (file != null) {
            RequestBody file_body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file goes in the form field "driver_image" under its own file name, with a
            // multipart/form-data body.
            fileBody = MultipartBody.Part.createFormData("driver_image", file.getName(), file_body);
        }
        try {
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).uploadImageRequest(fileBody).enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(@NonNull Call<UploadImageResponse> call, @NonNull Response<UploadImageResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // A non-200 status gives no message. uploadedFileName then stays null, as
                        // set in onImagesPicked, and submit() asks for an image.
                        if (response.code() == 200 && response.body() != null) {
                            UploadImageResponse mCommonResponse = response.body();
                            if (mCommonResponse != null) {
                                if (!mCommonResponse.getError()) {
                                    // The server's file name, not the local path, is kept.
                                    // submit() sends it as "vehicle_image_uploaded".
                                    uploadedFileName = mCommonResponse.getFilename();
                                } else {
                                    // On a server-reported error there is no file name until
                                    // another image uploads.
                                    CommonUtils.showToast(mContext, "Image Not Uploaded Please try again");

                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UploadImageResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    // Unlike the lookups, a failed upload tells the user, because submit() will
                    // need a new one.
                    CommonUtils.showToast(mContext, "Image Not Uploaded Please try again");
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            e.printStackTrace();
        }
    }

    /*--------------------call web services For get all states
     */
    private void callWebServiceForGetAllState() {
        // Runs at startup and from the state selector while stateData is null. It only stores the
        // list and opens no picker.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "GET_STATE");

            Map<String, Object> mapAllData = new ConvertJsonToMap().jsonToMap(jsonObject);
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).getAllState(mapAllData).enqueue(new Callback<GetAllStateResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllStateResponse> call, @NonNull Response<GetAllStateResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            GetAllStateResponse mCommonResponse = response.body();
                            if (mCommonResponse != null) {
                                if (!mCommonResponse.getError()) {
                                    // An empty result leaves stateData null, so the next tap on
                                    // the selector fetches again.
                                    if (mCommonResponse.getData() != null && mCommonResponse.getData().size() > 0) {
                                        stateData = mCommonResponse.getData();
                                    }
                                } else {
                                    // The server flagged an error, so a generic toast is shown and
                                    // stateData stays as it was.
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetAllStateResponse> call, @NonNull Throwable t) {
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

 /*--------------------call web services For get all vehicle companies
     */

    private void callWebServiceForGetAllVehicleCompany() {
        // Loads the company list with FunctionName "Vehicle_Company". It runs at startup and from
        // the selector while the list is null, and it doesn't open the picker itself.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Vehicle_Company");

            Map<String, Object> mapAllData = new ConvertJsonToMap().jsonToMap(jsonObject);
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).getAllVehicle(mapAllData).enqueue(new Callback<AllVehicleResponse>() {
                @Override
                public void onResponse(@NonNull Call<AllVehicleResponse> call, @NonNull Response<AllVehicleResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            AllVehicleResponse mCommonResponse = response.body();
                            if (mCommonResponse != null) {
                                if (!mCommonResponse.getError()) {
                                    if (mCommonResponse.getData() != null && mCommonResponse.getData().size() > 0) {
                                        // Set only for a non-empty result. Otherwise it stays null
                                        // and the next tap refetches.
                                        allVehicleList = mCommonResponse.getData();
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
                public void onFailure(@NonNull Call<AllVehicleResponse> call, @NonNull Throwable t) {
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

     /*--------------------call web services For get all vehicle types
     */

    private void callWebServiceForGetAllVehicleType() {
        // Loads the type list with FunctionName "Vehicle_Type", following the same fetch-only
        // pattern as the company lookup.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Vehicle_Type");

            Map<String, Object> mapAllData = new ConvertJsonToMap().jsonToMap(jsonObject);
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).getAllVehicleType(mapAllData).enqueue(new Callback<VehicleTypeResponse>() {
                @Override
                public void onResponse(@NonNull Call<VehicleTypeResponse> call, @NonNull Response<VehicleTypeResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            VehicleTypeResponse mCommonResponse = response.body();
                            if (mCommonResponse != null) {
                                if (!mCommonResponse.getError()) {
                                    if (mCommonResponse.getData() != null && mCommonResponse.getData().size() > 0) {
                                        // The list backing the type picker, whose ids decide if
                                        // the route fields apply.
                                        allVehicleTypeList = mCommonResponse.getData();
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
                public void onFailure(@NonNull Call<VehicleTypeResponse> call, @NonNull Throwable t) {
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

 /*--------------------call web services For get all Transporter
     */

    private void callWebServiceForGetAllTransporter() {
        // Loads the transporter list with FunctionName "Vehicle_Transporter", following the same
        // fetch-only pattern.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Vehicle_Transporter");

            Map<String, Object> mapAllData = new ConvertJsonToMap().jsonToMap(jsonObject);
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).getAllTransporter(mapAllData).enqueue(new Callback<AllTransporterResponse>() {
                @Override
                public void onResponse(@NonNull Call<AllTransporterResponse> call, @NonNull Response<AllTransporterResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            AllTransporterResponse mCommonResponse = response.body();
                            if (mCommonResponse != null) {
                                if (!mCommonResponse.getError()) {
                                    if (mCommonResponse.getData() != null && mCommonResponse.getData().size() > 0) {
                                        // Set only for a non-empty result, so an empty reply keeps
                                        // the selector in fetch mode.
                                        allTransporterList = mCommonResponse.getData();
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
                public void onFailure(@NonNull Call<AllTransporterResponse> call, @NonNull Throwable t) {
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

    /*--------------------call web services For Driver Signup
     */
    private void callWebServiceForDriverSignup(JSONObject jsonObject) {
        // Receives the body built in submit() and sends it through addTransporterRequest. A
        // success clears the form; a server error, another status or a transport failure shows a
        // toast.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {

            // The JSON from submit() is converted into the map that addTransporterRequest takes.
            Map<String, Object> mapAllData = new ConvertJsonToMap().jsonToMap(jsonObject);
            DWFController.getInstance().getRetrofit().create(DWFWebServices.class).addTransporterRequest(mapAllData).enqueue(new Callback<TransporterAddResponse>() {
                @Override
                public void onResponse(@NonNull Call<TransporterAddResponse> call, @NonNull Response<TransporterAddResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // Unlike the lookups, a non-200 status here ends in the else branch below
                        // with a toast.
                        if (response.code() == 200 && response.body() != null) {
                            TransporterAddResponse mCommonResponse = response.body();
                            if (mCommonResponse != null) {
                                if (!mCommonResponse.getError()) {
                                    CommonUtils.showToast(mContext, "Driver added successfully.");

                                    // Only a server reply without the error flag clears the form.
                                    // On any other outcome the form keeps its values, so the user
                                    // can send again.
                                    resetAllValue();
                                } else {
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TransporterAddResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            // If building the call throws, only the progress dialog is closed and the exception is
            // logged, with no toast.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            e.printStackTrace();
        }
    }

    /**
     * Puts back the placeholder texts and nulls every selection and the uploaded name, so the next
     * submit needs new picks and a new upload. The loaded lists stay, so the pickers open without
     * fetching again. The preview goes back to the placeholder; linearRouteBus visibility is left
     * as it is.
     */
    private void resetAllValue() {
        edtDriverName.setText("");
        edtDriverMobileNumber.setText("");
        edtDriverEmail.setText("");
        edtVehicleNumber.setText("");
        // The route fields are cleared as well, even when they are hidden for a non-route type.
        edtStartLocation.setText("");
        edtMidLocation.setText("");
        edtEndLocation.setText("");
        edtSelectCity.setText("");
        txtSelectVehicleCompany.setText(getString(R.string.select_vehicle_company));
        txtSelectVehicleType.setText(getString(R.string.select_vehicle_type));
        txtSelectVehicleTransporter.setText(getString(R.string.select_vehicle_transporter));
        txtSelectState.setText(getString(R.string.select_state));
        txtSelectDistrict.setText(getString(R.string.select_district));
        uploadedFileName = null;
        imgProfile.setImageResource(R.drawable.ic_profile_picture);
        // With the picks null, the next submit() fails at the first empty check. Because the text
        // fields are cleared too, that is the driver name.
        stateObj = null;
        districtObj = null;
        vehicleCompanyObj = null;
        vehicleTypeObj = null;
        vehicleTransporterObj = null;
    }
}
