/*
 * Runs a signup form for a petrol pump: it loads states from the server at start, fetches
 * districts for the chosen state on each tap, and uploads a picked image on its own before the
 * form can be sent. The choices live in stateObj and districtObj, and the server's file name from
 * the image upload lives in uploadedFileName. submit() checks these together with the text fields,
 * then posts one field map and clears the form on success. Each server call shows a blocking
 * progress dialog that its callbacks dismiss, choosing a new state clears the district, and
 * picking a new image clears the file name until its upload succeeds.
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
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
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
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.GetAllDistrictResponse;
import com.daldarix.responsemodels.GetAllStateResponse;
import com.daldarix.responsemodels.TransporterAddResponse;
import com.daldarix.responsemodels.UploadImageResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.List;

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
 * Handles its own clicks through onClick, which dispatches on the clicked view's id.
 */
public class PetrolPumpSignupActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private AppCompatImageView imgBack;
    private ImageView imgProfile, imgEditProfile;
    private TextInputEditText edtPetrolPumpName, edtManagerName, edtManagerMobile, edtEmail, edtSelectCity;
    private AppCompatTextView txtSelectState, txtSelectDistrict;
    private AppCompatButton btnSubmit;

    /**
     * Passed to EasyImage.openCamera and openGallery; onImagesPicked receives a type argument but
     * does not read it.
     */
    private int SELECT_FILE_FROM_CAMERA = 142;
    private int SELECT_FILE_FROM_GALLERY = 142;

    /**
     * Server-side name of the uploaded image. It is null until an upload succeeds, is cleared on
     * each new pick and by resetAllValue, and submit() requires it.
     */
    private String uploadedFileName;

    /**
     * Set by callWebServiceForGetAllState, and only with a non-empty list. It stays null if that
     * fetch fails, which makes a tap on the state field fetch again.
     */
    private List<GetAllStateResponse.Datum> stateData;
    /**
     * State chosen in the state dialog; its code is sent as txtState on submit and as State_Code
     * for the district fetch.
     */
    private GetAllStateResponse.Datum stateObj;

    /**
     * Replaced by each district fetch for the current state and read only by showDistrictDialog.
     */
    private List<GetAllDistrictResponse.Datum> districtData;
    /**
     * Chosen district; it is reset to null whenever a state is chosen, so a district from an
     * earlier state is not kept.
     */
    private GetAllDistrictResponse.Datum districtObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petrol_pump_signup);
        // initView sets mContext and binds every view, so it must run before the listeners are
        // attached and before the state fetch, which uses mContext for its progress dialog.
        initView();
        addEventListeners();
        callWebServiceForGetAllState();
    }

    private void initView() {
        mContext = PetrolPumpSignupActivity.this;
        imgBack = findViewById(R.id.imgBack);
        imgProfile = findViewById(R.id.imgProfile);
        imgEditProfile = findViewById(R.id.imgEditProfile);
        edtPetrolPumpName = findViewById(R.id.edtPetrolPumpName);
        edtManagerName = findViewById(R.id.edtManagerName);
        edtManagerMobile = findViewById(R.id.edtManagerMobile);
        edtEmail = findViewById(R.id.edtEmail);
        txtSelectState = findViewById(R.id.txtSelectState);
        txtSelectDistrict = findViewById(R.id.txtSelectDistrict);
        edtSelectCity = findViewById(R.id.edtSelectCity);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    private void addEventListeners() {
        btnSubmit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        imgEditProfile.setOnClickListener(this);
        txtSelectState.setOnClickListener(this);
        txtSelectDistrict.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // imgProfile and imgEditProfile share one case, so either one opens the camera or gallery
        // chooser.
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgProfile:
            case R.id.imgEditProfile:
                showAlertDialog();
                break;
            case R.id.txtSelectState:
                // With no state list yet, for example because the fetch at start failed, a tap
                // starts a new fetch when online. That fetch only stores the list, so a later tap
                // opens the dialog.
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
            case R.id.txtSelectDistrict:
                // Checks that a state was picked, then fetches its districts on every tap and
                // opens the dialog when they arrive.
                validateDistrictDialog();

                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure with its own toast. For
     * example, a filled pump name with an empty manager name shows only the manager-name message
     * and sends nothing.
     */
    private void submit() {
        String petrolName = edtPetrolPumpName.getText().toString().trim();
        if (TextUtils.isEmpty(petrolName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_petrolpump_name));
            return;
        }
        String managerName = edtManagerName.getText().toString().trim();
        if (TextUtils.isEmpty(managerName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_manager_name));
            return;
        }
        String managerMobileNumber = edtManagerMobile.getText().toString().trim();
        if (TextUtils.isEmpty(managerMobileNumber)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_manager_mobile_number));
            return;
        }
        String emailId = edtEmail.getText().toString().trim();
        // An empty email gets the enter message; a non-empty one that CommonUtils.isValidEmail
        // rejects gets the valid-email message.
        if (TextUtils.isEmpty(emailId)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_email_id));
            return;
        } else if (!CommonUtils.isValidEmail(emailId)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_valid_email_id));
            return;
        }
        // State and district are checked as chosen objects, not by label text, because
        // resetAllValue and a state change put placeholder text back on the labels.
        if (stateObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_state));
            return;
        }
        if (districtObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_district));
            return;
        }
        String cityName = edtSelectCity.getText().toString().trim();
        if (TextUtils.isEmpty(cityName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_city_name));
            return;
        }
        // uploadedFileName is set only after a successful upload, so this also stops a submit
        // whose image upload failed.
        if (TextUtils.isEmpty(uploadedFileName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_upload_image));
            return;
        }
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                // The state and district are sent as their codes, not their names, and the image
                // is sent as the file name the upload returned, not as the file.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FunctionName", "PETROLPUMP_SIGNUP");
                jsonObject.put("txtpetrolName", petrolName);
                jsonObject.put("txtmanagerName", managerName);
                jsonObject.put("txtmanagerMobile", managerMobileNumber);
                jsonObject.put("txtEmail", emailId);
                jsonObject.put("txtState", stateObj.getStateCode());
                jsonObject.put("txtDistrict", districtObj.getDistrictCode());
                jsonObject.put("txtCity", cityName);
                jsonObject.put("ddlStatus", "1");
                jsonObject.put("petrol_image_uploaded", uploadedFileName);
                callWebServiceForPetrolPumpSignup(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
        }
    }

    /**
     * Sends the signup map through addTransporterRequest and reports the outcome by toast. Only a
     * success clears the form through resetAllValue, so after any error the user can resend the
     * same input.
     */
    private void callWebServiceForPetrolPumpSignup(JSONObject jsonObject) {
        // Indeterminate and not cancelable. Each path below dismisses it: both callbacks, and the
        // catch for when building or enqueueing the call throws.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            DWFWebServices service = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            // The JSON is turned into a map by ConvertJsonToMap before it is handed to the
            // service.
            Call<TransporterAddResponse> responseCall = service.addTransporterRequest(new ConvertJsonToMap().jsonToMap(jsonObject));
            responseCall.enqueue(new Callback<TransporterAddResponse>() {
                @Override
                public void onResponse(@NonNull Call<TransporterAddResponse> call, @NonNull Response<TransporterAddResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        // Only HTTP 200 with a body counts as an answer. Other status codes and
                        // failures dismiss the progress dialog and say that it went wrong.
                        if (response.code() == 200 && response.body() != null) {
                            TransporterAddResponse transporterAddResponse = response.body();
                            if (transporterAddResponse != null) {
                                // getError() false means the signup was accepted; true gets the
                                // generic retry toast and keeps the form as it is.
                                if (!transporterAddResponse.getError()) {
                                    CommonUtils.showToast(mContext, "Petrol pump added successfully.");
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
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueueing the call throws; no toast is shown here.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            e.printStackTrace();
        }
    }

    /**
     * This clears the inputs, the selections, the preview and the uploaded file name, so the next
     * submit needs a new image. stateData and districtData are kept, so the state dialog opens at
     * once without a new fetch.
     */
    private void resetAllValue() {
        edtPetrolPumpName.setText("");
        edtManagerName.setText("");
        edtManagerMobile.setText("");
        edtEmail.setText("");
        txtSelectState.setText(getString(R.string.select_state));
        txtSelectDistrict.setText(getString(R.string.select_district));
        edtSelectCity.setText("");

        stateObj = null;
        districtObj = null;
        uploadedFileName = null;
        imgProfile.setImageResource(R.drawable.ic_profile_picture);
    }

    /**
     * Offers Camera, Gallery and Cancel. The index of the tapped item picks the action: 0 for
     * camera, 1 for gallery and 2 for cancel.
     */
    private void showAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        // set title dialog
        alertDialogBuilder.setTitle(R.string.choose_an_action);
        CharSequence choose[] = new CharSequence[]{
                getString(R.string.camera),
                getString(R.string.gallery),
                getString(R.string.cancel)
        };
        alertDialogBuilder.setItems(choose, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        checkRequestPermissionFromCamera();
                        break;
                    case 1:
                        dialog.dismiss();
                        checkRequestPermissionFromGallery();
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
        // membuat alert dialog dari builder
        AlertDialog alertDialog = alertDialogBuilder.create();
        // menampilkan alert dialog
        alertDialog.show();
    }

    /**
     * Opens the camera only when camera, read-storage and write-storage permissions are all
     * granted. Otherwise it asks for all three at once and opens nothing.
     */
    private void checkRequestPermissionFromCamera() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(PetrolPumpSignupActivity.this, SELECT_FILE_FROM_CAMERA);
        } else {
            ActivityCompat.requestPermissions(PetrolPumpSignupActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Asks for the same three permissions as the camera path, CAMERA included, before it opens the
     * gallery.
     */
    private void checkRequestPermissionFromGallery() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openGallery(PetrolPumpSignupActivity.this, SELECT_FILE_FROM_GALLERY);
        } else {
            ActivityCompat.requestPermissions(PetrolPumpSignupActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage.handleActivityResult reads the result and reports the picked files or an error
        // through the callback below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, PetrolPumpSignupActivity.this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used.
                File file = imageFiles.get(0);
                Bitmap bitmap = CommonUtils.getBitmap(CommonUtils.getImageUri(file.getAbsolutePath()), mContext);
                // The preview is set before the upload finishes, so the shown image does not prove
                // the server has it. submit() relies only on uploadedFileName for that, which waits
                // for this image's upload.
                imgProfile.setImageBitmap(bitmap);
                uploadedFileName = null;
                callWebServiceForAddImageRequest(file);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }
        });
    }

    /**
     * Uploads the file as a multipart part named petrolpump_image and stores the server's file
     * name on success. submit() later sends that name instead of the file.
     */
    private void callWebServiceForAddImageRequest(File file) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        MultipartBody.Part multiPartFile = null;
        // For a null file the part stays null and is still passed to the service.
        if (file != null) {
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            multiPartFile = MultipartBody.Part.createFormData("petrolpump_image", file.getName(), reqFile);
        }

        try {
            DWFWebServices service = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<UploadImageResponse> responseCall = service.uploadImageRequest(multiPartFile);
            responseCall.enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(@NonNull Call<UploadImageResponse> call, @NonNull Response<UploadImageResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        // A non-200 status or an empty body shows no toast and leaves
                        // uploadedFileName null, so submit asks for an image again.
                        if (response.code() == 200 && response.body() != null) {
                            UploadImageResponse uploadImageResponse = response.body();
                            if (uploadImageResponse != null) {
                                if (!uploadImageResponse.getError()) {
                                    // This is the only place uploadedFileName is set, and only on
                                    // a successful upload. Picking the image cleared it, so a
                                    // failed upload leaves none.
                                    uploadedFileName = uploadImageResponse.getFilename();
                                } else {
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
                    // A network failure gets the same not-uploaded toast as a server error, and
                    // uploadedFileName stays null.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                    CommonUtils.showToast(mContext, "Image Not Uploaded Please try again");
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            e.printStackTrace();
        }
    }


    /**
     * Fetches the state list with FunctionName GET_STATE and only stores it; the dialog opens on a
     * later tap on the state field.
     */
    private void callWebServiceForGetAllState() {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "GET_STATE");
            DWFWebServices service = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<GetAllStateResponse> responseCall = service.getAllState(new ConvertJsonToMap().jsonToMap(jsonObject));
            responseCall.enqueue(new Callback<GetAllStateResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllStateResponse> call, @NonNull Response<GetAllStateResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            GetAllStateResponse getAllStateResponse = response.body();
                            if (getAllStateResponse != null) {
                                if (!getAllStateResponse.getError()) {
                                    // A missing or empty list leaves stateData as it was, so a
                                    // null stateData keeps the state field fetching again on tap.
                                    if (getAllStateResponse.getData() != null && getAllStateResponse.getData().size() > 0) {
                                        stateData = getAllStateResponse.getData();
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
                public void onFailure(@NonNull Call<GetAllStateResponse> call, @NonNull Throwable t) {
                    // A network failure is only logged, with no toast, and stateData is unchanged.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            e.printStackTrace();
        }
    }

    /**
     * Shows stateData in a dialog built on the dialog_roles layout, the same layout the district
     * dialog uses. It returns silently when the list is null or empty.
     */
    private void showStateDialog() {
        if (stateData == null) {
            return;
        } else if (stateData.size() == 0) {
            return;
        }

        final Dialog listDialog = new Dialog(mContext);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_roles);
        // The transparent window background lets the layout's own background show. The dialog
        // closes on back or on a touch outside it.
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.getWindow().setGravity(Gravity.CENTER);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.show();

        final RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
        TextView dialogTitle = listDialog.findViewById(R.id.dialog_title);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
        dialogTitle.setText("Select State");
        // rlTop gets new layout params here, full width and content height, which replace the ones
        // the layout gave it.
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // StateAdapter calls back with the tapped item as an Object, which is cast to a state
        // Datum.
        StateAdapter stateAdapter = new StateAdapter(mContext, stateData, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {
                listDialog.dismiss();
                stateObj = (GetAllStateResponse.Datum) object;
                txtSelectState.setText(stateObj.getStateName());
                // A district of the state picked before doesn't belong to this one.
                districtObj = null;
                txtSelectDistrict.setText(getString(R.string.select_district));
            }
        });
        recyclerView.setAdapter(stateAdapter);
    }

    private void validateDistrictDialog() {
        // A chosen state is needed because the district fetch sends its code.
        if (stateObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_state_first));
        } else {
            callWebServiceForGetAllDistricts();
        }
    }

    /**
     * Builds the same dialog as the state list, filled from districtData. It is called only after
     * a district fetch returns a non-empty list.
     */
    private void showDistrictDialog() {
        if (districtData == null) {
            return;
        } else if (districtData.size() == 0) {
            return;
        }

        final Dialog listDialog = new Dialog(mContext);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_roles);
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.getWindow().setGravity(Gravity.CENTER);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.show();

        final RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
        TextView dialogTitle = listDialog.findViewById(R.id.dialog_title);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
        dialogTitle.setText("Select District");
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The tapped item comes back as an Object and is cast to a district Datum.
        DistrictAdapter districtAdapter = new DistrictAdapter(mContext, districtData, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {
                listDialog.dismiss();
                districtObj = (GetAllDistrictResponse.Datum) object;
                txtSelectDistrict.setText(districtObj.getDistrictName());
            }
        });
        recyclerView.setAdapter(districtAdapter);
    }

    /**
     * Fetches the districts for stateObj's code on each tap and opens the dialog when a non-empty
     * list arrives. Nothing is cached per state, so the list matches the state chosen at the time
     * of the tap.
     */
    private void callWebServiceForGetAllDistricts() {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "GET_DISTRICT");
            // stateObj is non-null here because validateDistrictDialog calls this method only
            // after it checks stateObj.
            jsonObject.put("State_Code", stateObj.getStateCode());
            DWFWebServices service = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<GetAllDistrictResponse> responseCall = service.getAllDistrict(new ConvertJsonToMap().jsonToMap(jsonObject));
            responseCall.enqueue(new Callback<GetAllDistrictResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllDistrictResponse> call, @NonNull Response<GetAllDistrictResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            GetAllDistrictResponse getAllDistrictResponse = response.body();
                            if (getAllDistrictResponse != null) {
                                if (!getAllDistrictResponse.getError()) {
                                    // A missing or empty list opens no dialog, keeps the previous
                                    // districtData and shows no message.
                                    if (getAllDistrictResponse.getData() != null && getAllDistrictResponse.getData().size() > 0) {
                                        districtData = getAllDistrictResponse.getData();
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
                    // A failure is only logged: the progress dialog closes and no list or toast
                    // appears.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            e.printStackTrace();
        }
    }
}
