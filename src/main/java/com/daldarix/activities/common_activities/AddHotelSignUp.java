/*
 * Collects a hotel's sign-up details on one screen and posts them to the server as a single
 * HOTEL_SIGNUP request. States are loaded once when the screen opens, and districts are fetched
 * for the chosen state each time the district field is tapped. A picked picture is uploaded
 * straight away, and only the file name the server returns is later sent with the form. The chosen
 * state, district, place, times and uploaded name are kept in fields, and submit checks each of
 * them before building the request. After a successful sign-up, every field is cleared so that the
 * next entry must fill them all again.
 */
package com.daldarix.activities.common_activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;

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
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.willy.ratingbar.RotationRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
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
 * Every clickable view reports to this one listener, and the network callbacks write their results
 * back into the selection fields below.
 */
public class AddHotelSignUp extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in initView to this activity. Every toast, dialog and progress dialog uses it, so it
     * must be set before callWebServiceForGetAllState runs in onCreate.
     */
    private Context mContext;
    private AppCompatImageView imgBack;
    private CircleImageView imgProfile;
    private ImageView imgEditProfile;
    private TextInputEditText edtHotelName, edtOwnerHotelName, edtMobileNumber, edtManagerName, edtManagerNumber, edtEmailAddress, edtSelectCity;
    private AppCompatTextView txtSelectState, txtSelectDistrict, txtSelectClosingHours, txtSelectOpeningHours, txtSelectHotelLocation;

    /**
     * Its value is sent as text with the form, and resetAllValue sets it back to 3.
     */
    private RotationRatingBar hotelRatingBar;

    private AppCompatButton btnContinue;

    /**
     * These values are passed to EasyImage as the type of the camera or gallery request; results
     * come back through EasyImage.handleActivityResult, not through a check on these values.
     */
    private int SELECT_FILE_FROM_CAMERA = 142;
    private int SELECT_FILE_FROM_GALLERY = 142;

    /**
     * Holds the name the server gave to the last successful upload, not the local file name. It
     * stays null until an upload succeeds, and submit refuses the form while it is null or empty.
     */
    private String uploadedFileName = null;

    /**
     * Filled only by the GET_STATE call in onCreate, and only when the server returns a non-empty
     * list. If that call fails, the list stays null and the state dialog never opens.
     */
    private List<GetAllStateResponse.Datum> stateData = null;
    /**
     * The state the user picked. Its code is sent as txtState and is also the State_Code for the
     * district request.
     */
    private GetAllStateResponse.Datum stateObj = null;
    /**
     * Replaced by each district fetch, so it always holds the list for the state that was selected
     * when the field was last tapped.
     */
    private List<GetAllDistrictResponse.Datum> districtData = null;
    /**
     * Set only from the district dialog, and cleared whenever a different state is picked.
     */
    private GetAllDistrictResponse.Datum districtObj = null;

    /**
     * Hold times already formatted by updateTime, such as "9:05 AM". They stay null until the user
     * picks a time.
     */
    private String selectedOpeningHourTime = null;
    private String selectedClosingHourTime = null;
    /**
     * Set from the place picker result. It supplies the latitude, longitude and address sent with
     * the form.
     */
    private Place selectedPlace = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hotels_signup_screen);

        // The order matters: views must be found before listeners are attached, and mContext must
        // be set before the state request shows its progress dialog.
        initView();
        addEventListeners();
        callWebServiceForGetAllState();
    }

    /**
     * Looks up every view this screen reads or writes and stores mContext.
     */
    private void initView() {
        mContext = AddHotelSignUp.this;
        imgBack = findViewById(R.id.imgBack);
        imgProfile = findViewById(R.id.imgProfile);
        imgEditProfile = findViewById(R.id.imgEditProfile);
        edtHotelName = findViewById(R.id.edtHotelName);
        edtOwnerHotelName = findViewById(R.id.edtOwnerHotelName);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        edtManagerName = findViewById(R.id.edtManagerName);
        edtManagerNumber = findViewById(R.id.edtManagerNumber);
        edtEmailAddress = findViewById(R.id.edtEmailAddress);
        txtSelectState = findViewById(R.id.txtSelectState);
        txtSelectDistrict = findViewById(R.id.txtSelectDistrict);
        edtSelectCity = findViewById(R.id.edtSelectCity);
        btnContinue = findViewById(R.id.btnContinue);
        txtSelectClosingHours = findViewById(R.id.txtSelectClosingHours);
        txtSelectOpeningHours = findViewById(R.id.txtSelectOpeningHours);
        txtSelectHotelLocation = findViewById(R.id.txtSelectHotelLocation);
        hotelRatingBar = findViewById(R.id.hotelRatingBar);
    }

    /**
     * All taps go to onClick below, which dispatches on the view id.
     */
    private void addEventListeners() {
        btnContinue.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        imgEditProfile.setOnClickListener(this);
        txtSelectState.setOnClickListener(this);
        txtSelectDistrict.setOnClickListener(this);
        txtSelectClosingHours.setOnClickListener(this);
        txtSelectOpeningHours.setOnClickListener(this);
        txtSelectHotelLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both the profile image and its edit icon open the same camera or gallery chooser. The
        // first argument of showTimePickerDialog picks the target: 0 fills opening hours and 1
        // fills closing hours.
        switch (view.getId()) {
            case R.id.btnContinue:
                submit();
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgProfile:
                showAlertDialog();
                break;
            case R.id.imgEditProfile:
                showAlertDialog();
                break;
            case R.id.txtSelectState:
                showStateDialog();
                break;
            case R.id.txtSelectDistrict:
                validateDistrictDialog();
                break;
            case R.id.txtSelectHotelLocation:
                showLocation();
                break;
            case R.id.txtSelectOpeningHours:
                showTimePickerDialog(0, "Opening Hours");
                break;
            case R.id.txtSelectClosingHours:
                showTimePickerDialog(1, "Closing Hours");
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one with its own toast, so
     * the user sees one message at a time. Only after every check passes, and only when the
     * network is available, does it build the request.
     */
    private void submit() {
        String hotelName = edtHotelName.getText().toString().trim();
        if (TextUtils.isEmpty(hotelName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_hotels_name));
            return;
        }

        String ownerName = edtOwnerHotelName.getText().toString().trim();
        if (TextUtils.isEmpty(ownerName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_hotels_owner_name));
            return;
        }

        String mobNo = edtMobileNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mobNo)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_hotel_number));
            return;
        }

        String manName = edtManagerName.getText().toString().trim();
        if (TextUtils.isEmpty(manName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_manager_name));
            return;
        }

        String manNo = edtManagerNumber.getText().toString().trim();
        if (TextUtils.isEmpty(manNo)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_manager_mobile_number));
            return;
        }

        String emailId = edtEmailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(emailId)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_email_id));
            return;
        }

        // The state and district are checked through the selected objects, not the label text, so
        // a label cannot count as a selection.
        if (stateObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_state));
            return;
        }

        if (districtObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_district));
            return;
        }

        String city = edtSelectCity.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_city_name));
            return;
        }

        // This check uses the server's file name, so a picture that was picked but is still
        // uploading, or whose upload failed, counts as missing.
        if (TextUtils.isEmpty(uploadedFileName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_upload_image));
            return;
        }

        if (selectedPlace == null) {
            CommonUtils.showToast(mContext, "Please select hotel location");
            return;
        }

        if (TextUtils.isEmpty(selectedOpeningHourTime)) {
            CommonUtils.showToast(mContext, "Please select hotel opening hours");
            return;
        }

        if (TextUtils.isEmpty(selectedClosingHourTime)) {
            CommonUtils.showToast(mContext, "Please select hotel closing hours");
            return;
        }

        // The network is checked after validation, so an offline user still sees field errors
        // first.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject object = new JSONObject();
                // FunctionName tells the server which operation to run. ddlCategory and ddlStatus
                // are sent as the same constant strings on every sign-up.
                object.put("FunctionName", "HOTEL_SIGNUP");
                object.put("txthotelName", hotelName);
                object.put("txtownerName", ownerName);
                object.put("txtownerMobile", mobNo);
                object.put("txtmanagerName", manName);
                object.put("txtmanagerMobile", manNo);
                object.put("txtEmail", emailId);
                object.put("txtState", stateObj.getStateCode());
                object.put("txtDistrict", districtObj.getDistrictCode());
                object.put("txtCity", city);
                object.put("ddlCategory", "4");
                object.put("ddlStatus", "1");
                object.put("hotel_image_uploaded", uploadedFileName);
                // The float rating is sent as a string, so a rating of 3.5 is sent as "3.5".
                object.put("dwf_hotel_rating", String.valueOf(hotelRatingBar.getRating()));
                // Both times are joined into one value, for example "9:00 AM To 10:30 PM".
                object.put("hotel_operating_hours", selectedOpeningHourTime + " To " + selectedClosingHourTime);
                // Coordinates and address come from the place the picker returned. The latitude is
                // sent as a string.
                object.put("Hotel_Lat", String.valueOf(selectedPlace.getLatLng().latitude));
                object.put("Hotel_Long", selectedPlace.getLatLng().longitude);
                object.put("Address", selectedPlace.getAddress());

                // The JSON is turned into a parameter map inside callWebServiceForHotelSignup.
                callWebServiceForHotelSignup(object);
            } catch (Exception e) {
                // If building the JSON throws, the trace is printed, no request is sent and no
                // toast is shown.
                e.printStackTrace();
            }
        } else {
            CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
        }
    }

    /**
     * Opens the Places place picker with request code 11, which onActivityResult checks to read
     * the chosen place.
     */
    private void showLocation() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), 11);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            // This runs when Play services are missing or need repair. The user is told, and no
            // location is set.
            CommonUtils.showToast(mContext, "Please install or update Google Play services to pick the location");
        }
    }

    /* for time picker*/
    public void showTimePickerDialog(int position, String tag) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        // The picker starts at the current time. The false passed below makes it a 12-hour picker.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and show it
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The position is passed through unchanged, so the same dialog code serves both
                // the opening and the closing field.
                updateTime(hourOfDay, minute, position);
            }
        }, hour, minute, false);
        // The title is the only thing that tells the user which of the two times they are setting.
        timePickerDialog.setTitle(tag);
        timePickerDialog.show();
    }

    /**
     * Converts a 24-hour time to 12-hour text, padding only the minutes. For example, 0:07 gives
     * "12:07 AM", 9:05 gives "9:05 AM", 12:30 gives "12:30 PM" and 21:00 gives "9:00 PM". Position
     * 0 stores the result as the opening time and position 1 as the closing time. Any other
     * position is ignored.
     */
    private void updateTime(int hh, int mm, int position) {
        String amPm = "AM";
        if (hh > 12) {
            hh = hh - 12;
            amPm = "PM";
        } else if (hh == 0) {
            hh = hh + 12;
        } else if (hh == 12) {
            amPm = "PM";
        }

        String formattedTime = hh + ":" + (mm < 10 ? "0" + mm : mm) + " " + amPm;
        switch (position) {
            case 0:
                selectedOpeningHourTime = formattedTime;
                txtSelectOpeningHours.setText(formattedTime);
                break;
            case 1:
                selectedClosingHourTime = formattedTime;
                txtSelectClosingHours.setText(formattedTime);
                break;
        }
    }

    /**
     * Pads a number below 10 with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private static String utilTime(int value) {
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }
    /*till here for time picker*/

    private void callWebServiceForHotelSignup(JSONObject jsonObject) {
        // This progress dialog is not cancelable and blocks the screen. It is dismissed on every
        // path: a response, a failure, or an exception while building the call.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", this.getString(R.string.loading), true);
        Call<TransporterAddResponse> call = null;
        try {
            // The Retrofit service comes from the shared controller. The JSON becomes a key-value
            // map that is sent as the request parameters.
            DWFWebServices mainWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Map<String, Object> param = new ConvertJsonToMap().jsonToMap(jsonObject);
            // The sign-up is sent through addTransporterRequest, and the reply is parsed as a
            // TransporterAddResponse.
            call = mainWebServices.addTransporterRequest(param);

            call.enqueue(new Callback<TransporterAddResponse>() {
                @Override
                public void onResponse(@NonNull Call<TransporterAddResponse> call, @NonNull Response<TransporterAddResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // Success needs HTTP 200, a body, and an error flag of false. A non-200
                        // code or an error flag shows the generic toast, but a 200 with no body
                        // shows nothing.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                TransporterAddResponse responseObj = response.body();

                                if (responseObj != null) {
                                    if (!responseObj.getError()) {
                                        CommonUtils.showToast(mContext, "Hotel added successfully.");
                                        // On success the form is cleared for another entry and the
                                        // activity stays open.
                                        resetAllValue();
                                    } else {
                                        CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                    }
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
                    // On a network failure the form keeps its values, so the user can tap Continue
                    // again.
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                }
            });
        } catch (Exception e) {
            // An exception while creating or queueing the call only closes the dialog and prints
            // the trace, with no message to the user.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Restores every label and nulls every selection field, so each check in submit applies again.
     * stateData and districtData are left alone, so the state list does not need to be loaded
     * again.
     */
    private void resetAllValue() {
        edtHotelName.setText("");
        edtOwnerHotelName.setText("");
        edtMobileNumber.setText("");
        edtManagerName.setText("");
        edtManagerNumber.setText("");
        edtEmailAddress.setText("");
        edtSelectCity.setText("");
        txtSelectState.setText(getString(R.string.select_state));
        txtSelectDistrict.setText(getString(R.string.select_district));
        stateObj = null;
        districtObj = null;
        uploadedFileName = null;
        // The placeholder picture replaces the preview because uploadedFileName is cleared as
        // well.
        imgProfile.setImageResource(R.drawable.ic_profile_picture);
        txtSelectClosingHours.setText("Closing Hours");
        txtSelectOpeningHours.setText("Opening Hours");
        // This returns the rating bar to 3 for the next hotel.
        hotelRatingBar.setRating(3);
        txtSelectHotelLocation.setText("Select Hotel Location");
        selectedClosingHourTime = null;
        selectedOpeningHourTime = null;
        selectedPlace = null;
    }

    /**
     * Shows camera, gallery and cancel in that order. Each choice closes the dialog before doing
     * anything else.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.choose_an_action);
        String[] options = {getString(R.string.camera), getString(R.string.gallery), getString(R.string.cancel)};
        // The position of the tapped option selects the action: 0 is camera, 1 is gallery and 2
        // only closes the dialog.
        builder.setItems(options, (dialog, which) -> {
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
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * The camera opens only if camera, read-storage and write-storage permissions are all granted.
     * Otherwise all three are requested with code 1 and nothing opens, so the user must tap again
     * after granting them.
     */
    private void checkRequestPermissionFromCamera() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(this, SELECT_FILE_FROM_CAMERA);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * The gallery path checks the same three permissions as the camera, camera included, so
     * denying the camera also blocks the gallery.
     */
    private void checkRequestPermissionFromGallery() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openGallery(this, SELECT_FILE_FROM_GALLERY);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both kinds of result arrive here. EasyImage handles its own camera or gallery results,
        // and request code 11 is the place picker. The two are checked one after the other.
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used.
                File selectedFile = imageFiles.get(0);
                // The preview is set before the upload finishes. It stays even if the upload later
                // fails, but an earlier upload's name no longer counts for it.
                Bitmap bitmap = CommonUtils.getBitmap(CommonUtils.getImageUri(selectedFile.getAbsolutePath()), mContext);
                imgProfile.setImageBitmap(bitmap);
                uploadedFileName = null;
                // The upload starts right away, so the chosen picture counts for submit only once
                // the server returns its file name.
                callWebServiceForAddImageRequest(selectedFile);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }
        });

        // Code 11 matches showLocation. The value -1 is the platform's RESULT_OK, so a cancelled
        // picker leaves the earlier place in place.
        if (requestCode == 11) {
            if (resultCode == -1) {
                // The chosen place is stored for submit, and its address replaces the label text.
                selectedPlace = PlacePicker.getPlace(data, mContext);
                Double Lat = selectedPlace.getLatLng().latitude;
                Double Long = selectedPlace.getLatLng().longitude;
                String Address = selectedPlace.getAddress().toString();
                txtSelectHotelLocation.setText(Address);
            }
        }
    }

    /**
     * Sends the picture as a multipart part named hotel_image, under its local file name. If
     * attachedImage is null, the part stays null and is passed as it is.
     */
    private void callWebServiceForAddImageRequest(File attachedImage) {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", this.getString(R.string.loading), true);
        Call<UploadImageResponse> call = null;
        MultipartBody.Part fileToUploadProfile = null;

        if (attachedImage != null) {
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), attachedImage);
            fileToUploadProfile = MultipartBody.Part.createFormData("hotel_image", attachedImage.getName(), mFile);
        }

        try {
            DWFWebServices mainWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            // The reply's filename, not the local one, is what submit later sends as
            // hotel_image_uploaded.
            call = mainWebServices.uploadImageRequest(fileToUploadProfile);

            call.enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(@NonNull Call<UploadImageResponse> call, @NonNull Response<UploadImageResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        // A non-200 code leaves uploadedFileName null with no message, so submit
                        // later asks for the picture again.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                UploadImageResponse responseObj = response.body();

                                if (responseObj != null) {
                                    if (!responseObj.getError()) {
                                        // Set only here. The value is read by submit and cleared
                                        // by resetAllValue or by the next pick.
                                        uploadedFileName = responseObj.getFilename();
                                    } else {
                                        // On an error there is no uploadedFileName, as picking
                                        // this picture dropped the earlier one.
                                        CommonUtils.showToast(mContext, "Image Not Uploaded Please try again");
                                    }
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
                    // A failed upload keeps the preview but leaves no name, so the user must pick
                    // the picture again before submitting.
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

    /**
     * Runs once from onCreate. The list is kept only when it is non-empty, and a failed request is
     * printed without a toast, so a state tap then does nothing.
     */
    private void callWebServiceForGetAllState() {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", this.getString(R.string.loading), true);
        Call<GetAllStateResponse> call = null;
        try {
            JSONObject object = new JSONObject();
            // GET_STATE needs no other parameter.
            object.put("FunctionName", "GET_STATE");

            DWFWebServices mainWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Map<String, Object> param = new ConvertJsonToMap().jsonToMap(object);
            call = mainWebServices.getAllState(param);

            call.enqueue(new Callback<GetAllStateResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllStateResponse> call, @NonNull Response<GetAllStateResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                GetAllStateResponse responseObj = response.body();

                                if (responseObj != null) {
                                    if (!responseObj.getError()) {
                                        // An empty list leaves stateData null, with no message.
                                        if (responseObj.getData() != null && responseObj.getData().size() > 0) {
                                            stateData = responseObj.getData();
                                        }
                                    } else {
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

    /**
     * Opens only once states have loaded. Before that, or after a failed load, the tap does
     * nothing.
     */
    private void showStateDialog() {
        if (stateData != null && stateData.size() != 0) {
            Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
            dialog_title.setText("Select State");
            // Makes the top bar full width and lets its height follow its content.
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // StateAdapter calls back with the tapped item, which is cast back to a state and
            // stored as the selection.
            recyclerView.setAdapter(new StateAdapter(mContext, stateData, new GenericListenerEvent() {
                @Override
                public void callback(Object data_) {
                    listDialog.dismiss();
                    stateObj = (GetAllStateResponse.Datum) data_;
                    txtSelectState.setText(stateObj.getStateName());
                    // A district of the state picked before doesn't belong to this one.
                    districtObj = null;
                    txtSelectDistrict.setText(getString(R.string.select_district));
                }
            }));
        }
    }

    /**
     * Districts need a chosen state. Each tap fetches them again, and the dialog opens only when
     * the reply arrives.
     */
    private void validateDistrictDialog() {
        if (stateObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_state_first));
        } else {
            callWebServiceForGetAllDistricts();
        }
    }

    /**
     * Requests the districts of stateObj and opens the district dialog only when the list is
     * non-empty. An empty list, an error flag or a failure opens no dialog.
     */
    private void callWebServiceForGetAllDistricts() {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", this.getString(R.string.loading), true);
        Call<GetAllDistrictResponse> call = null;
        try {
            JSONObject object = new JSONObject();
            object.put("FunctionName", "GET_DISTRICT");
            // stateObj is not null here because validateDistrictDialog is the only caller and
            // checks it first.
            object.put("State_Code", stateObj.getStateCode());

            DWFWebServices mainWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Map<String, Object> param = new ConvertJsonToMap().jsonToMap(object);
            call = mainWebServices.getAllDistrict(param);

            call.enqueue(new Callback<GetAllDistrictResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllDistrictResponse> call, @NonNull Response<GetAllDistrictResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                GetAllDistrictResponse responseObj = response.body();

                                if (responseObj != null) {
                                    if (!responseObj.getError()) {
                                        if (responseObj.getData() != null && responseObj.getData().size() > 0) {
                                            districtData = responseObj.getData();
                                            // The dialog is opened from the callback, so it always
                                            // shows the list just received.
                                            showDistrictDialog();
                                        }
                                    } else {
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
                public void onFailure(@NonNull Call<GetAllDistrictResponse> call, @NonNull Throwable t) {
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

    /**
     * Uses the same list layout as the state dialog. A tapped district is stored and its name
     * shown, and districtObj is what submit sends as txtDistrict.
     */
    private void showDistrictDialog() {
        if (districtData != null && districtData.size() != 0) {
            Dialog listDialog = new Dialog(mContext);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_roles);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.getWindow().setGravity(Gravity.CENTER);
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.show();

            RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
            TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
            dialog_title.setText("Select District");
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setAdapter(new DistrictAdapter(mContext, districtData, new GenericListenerEvent() {
                @Override
                public void callback(Object data_) {
                    listDialog.dismiss();
                    // DistrictAdapter calls back with the tapped item, which is cast back to a
                    // district.
                    districtObj = (GetAllDistrictResponse.Datum) data_;
                    txtSelectDistrict.setText(districtObj.getDistrictName());
                }
            }));
        }
    }
}
