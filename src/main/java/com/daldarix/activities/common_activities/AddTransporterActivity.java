/*
 * Collects a transporter's details on a form, uploads a profile image and posts the signup to the
 * web service. On start the activity loads the list of states. Choosing a state clears any chosen
 * district, and tapping the district field fetches that state's districts and shows them in a list
 * dialog. Picking an image from the camera or gallery shows it as a preview and uploads it at
 * once, and the file name the server returns is kept in uploadedFileName. Submit checks each field
 * in turn, plus the chosen state, district and uploaded name, sends them in one request, and on
 * success clears the form and every held selection.
 */
package com.daldarix.activities.common_activities;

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
 * One click listener serves every tappable view. The fields below hold the form views, and later
 * fields hold the chosen state, the chosen district and the uploaded image name that submit reads.
 */
public class AddTransporterActivity extends AppCompatActivity implements View.OnClickListener
{
    private AppCompatButton btnSubmit;
    private AppCompatTextView txtSelectState, txtSelectDistrict;
    private TextInputEditText edtTransporterName, edtTransporterOwneName, edtTransporterMobileNumber,
            edtTransporterEmail, edtSelectCity;
    /**
     * Set to the activity itself in initView. Every toast, dialog and permission check uses it, so
     * initView must run before any of them.
     */
    private Context mContext;
    /**
     * imgProfile shows the preview of the picked image. Both imgProfile and imgEditProfile open
     * the camera/gallery chooser when tapped.
     */
    private ImageView imgProfile, imgEditProfile;
    private AppCompatImageView imgBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_transporter);

        // Order matters here. Views must be found before listeners are attached, and mContext must
        // be set before callWebServiceForGetAllState builds its progress dialog with it.
        initView();
        addEventListeners();
        // States are loaded only here. If this call fails or returns no data, stateData stays null
        // and tapping the state field does nothing, with no message shown.
        callWebServiceForGetAllState();
    }

    private void initView()
    {
        mContext = this;
        imgBack = findViewById(R.id.imgBack);
        imgProfile = findViewById(R.id.imgProfile);
        imgEditProfile = findViewById(R.id.imgEditProfile);
        edtTransporterName = findViewById(R.id.edtTransporterName);
        edtTransporterOwneName = findViewById(R.id.edtTransporterOwneName);
        edtTransporterMobileNumber = findViewById(R.id.edtTransporterMobileNumber);
        edtTransporterEmail = findViewById(R.id.edtTransporterEmail);
        txtSelectState = findViewById(R.id.txtSelectState);
        txtSelectDistrict = findViewById(R.id.txtSelectDistrict);
        edtSelectCity = findViewById(R.id.edtSelectCity);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    private void addEventListeners()
    {
        // All six views route to onClick, which dispatches on the view id.
        btnSubmit.setOnClickListener(this);
        txtSelectState.setOnClickListener(this);
        txtSelectDistrict.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        imgEditProfile.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Both image views open the same chooser. The district field goes through
        // validateDistrictDialog, so a district list is never requested before a state is chosen.
        switch (v.getId())
        {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgProfile:
                showAlertDialog();
                break;

            case R.id.imgEditProfile:
                showAlertDialog();
                break;

            case R.id.btnSubmit:
                submit();
                break;

            case R.id.txtSelectState:
                showStateDialog();
                break;
            case R.id.txtSelectDistrict:
                validateDistrictDialog();
                break;
        }
    }

    /**
     * Guards the district fetch, because callWebServiceForGetAllDistricts reads
     * stateObj.getStateCode() without a null check. Each tap fetches the list again, so the dialog
     * always lists the districts of the state chosen at that moment.
     */
    private void validateDistrictDialog()
    {
        if(stateObj == null)
        {
            CommonUtils.showToast(mContext,getString(R.string.please_select_state_first));
        }
        else {
            callWebServiceForGetAllDistricts();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with that field's own toast. Input
     * is trimmed, so a field holding only spaces counts as empty. For example, with the name
     * filled and the owner name blank, only the owner-name toast appears and nothing is sent.
     * Email and mobile number are only checked for being non-empty.
     */
    private void submit()
    {
        String name = edtTransporterName.getText().toString().trim();
        if (TextUtils.isEmpty(name))
        {
            CommonUtils.showToast(mContext,getString(R.string.please_enter_transporter_name));
            return;
        }
        String ownerName = edtTransporterOwneName.getText().toString().trim();
        if (TextUtils.isEmpty(ownerName))
        {
            CommonUtils.showToast(mContext,getString(R.string.please_enter_transporter_owner_name));
            return;
        }
        String mobileNumber = edtTransporterMobileNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber))
        {
            CommonUtils.showToast(mContext,getString(R.string.please_enter_transporter_mobile_number));
            return;
        }
        String email = edtTransporterEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email))
        {
            CommonUtils.showToast(mContext,getString(R.string.please_enter_transporter_email));
            return;
        }
        // stateObj and districtObj stay null until picked from their dialogs. Picking a new state
        // sets districtObj back to null, so a district from the earlier state cannot pass this
        // check.
        if(stateObj == null)
        {
            CommonUtils.showToast(mContext,getString(R.string.please_select_state));
            return;
        }
        if(districtObj == null)
        {
            CommonUtils.showToast(mContext,getString(R.string.please_select_district));
            return;
        }
        String city = edtSelectCity.getText().toString().trim();
        if (TextUtils.isEmpty(city))
        {
            CommonUtils.showToast(mContext,getString(R.string.please_enter_city_name));
            return;
        }
        // Null until an upload succeeds, and cleared again when a new image is picked. This blocks
        // submit while an upload is still running or after one has failed.
        if (TextUtils.isEmpty(uploadedFileName))
        {
            CommonUtils.showToast(mContext,getString(R.string.please_upload_image));
            return;
        }
        // Without a connection nothing is sent and the form keeps its values.
        if(CommonUtils.isNetworkAvailable(mContext))
        {
            try
            {
                // State and district are sent as codes, not display names. The image is referenced
                // by the name the server returned from the upload, not sent again. If a put
                // throws, the catch below only logs it and no request is made.
                JSONObject jData = new JSONObject();
                jData.put("FunctionName","TRANSPORTER_SIGNUP");
                jData.put("Transporter_Name",name);
                jData.put("Transporter_Owner_Name",ownerName);
                jData.put("email_id",email);
                jData.put("mobile_number",mobileNumber);
                jData.put("State",stateObj.getStateCode());
                jData.put("District",districtObj.getDistrictCode());
                jData.put("City",city);
                jData.put("Transporter_image_uploaded",uploadedFileName);
                callWebServiceForTransporterSignup(jData);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            CommonUtils.showToast(mContext,getString(R.string.application_required_working_internet_connection));
        }
    }

    /**
     * The index in which maps to the items array: 0 is camera, 1 is gallery and 2 is cancel.
     * Reordering the items means changing the switch too.
     */
    private void showAlertDialog()
    {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(R.string.choose_an_action);
        String[] items = {getString(R.string.camera), getString(R.string.gallery), getString(R.string.cancel)};
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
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
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Passed to EasyImage as the type argument. onImagesPicked ignores the type, so camera and
     * gallery results are handled the same way.
     */
    private int SELECT_FILE_FROM_CAMERA = 142, SELECT_FILE_FROM_GALLERY = 142;

    /**
     * Needs the camera permission plus read and write storage permissions. If any one is missing,
     * all three are requested with request code 1 and the camera is not opened on that tap. The
     * user taps again once the permissions are granted.
     */
    private void checkRequestPermissionFromCamera()
    {
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            EasyImage.openCamera(this, SELECT_FILE_FROM_CAMERA);
        }
    }


    /**
     * Uses the same three-permission check as the camera path, CAMERA included. The gallery opens
     * only when all three are granted.
     */
    private void checkRequestPermissionFromGallery()
    {
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            EasyImage.openGallery(this, SELECT_FILE_FROM_GALLERY);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage turns a camera or gallery result into the file list it passes to
        // onImagesPicked.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this,
                new DefaultCallback() {
                    @Override
                    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // Only the first picked file is used. The preview is set before the upload
                        // finishes, so the new image can show while uploadedFileName is still null;
                        // the name from an earlier upload is dropped with it.
                        File filePath = imageFiles.get(0);
                        // The Uri and Bitmap built by CommonUtils are used only for the preview.
                        // The upload sends the File itself.
                        Uri uri = CommonUtils.getImageUri(filePath.getAbsolutePath());
                        Bitmap bitmap = CommonUtils.getBitmap(uri, mContext);
                        imgProfile.setImageBitmap(bitmap);
                        uploadedFileName = null;
                        // The upload starts at once. Submit can pass only after this upload's
                        // response has set uploadedFileName.
                        callWebServiceForAddImageRequest(filePath);
                    }
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type)
                    {
                    }
                });
    }



    //Bind State
    private List<GetAllStateResponse.Datum> stateData;
    /**
     * The state picked in the dialog. It is null before a pick and after a successful submit. Its
     * state code feeds both the district request and the signup request.
     */
    private GetAllStateResponse.Datum stateObj;

    /**
     * Returns without a message while the state list hasn't loaded or came back empty. The dialog
     * reuses the dialog_roles layout and sets its own title.
     */
    private void showStateDialog()
    {
        if(stateData == null || stateData.size() == 0)
            return;

        final Dialog listDialog = new Dialog(mContext);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_roles);
        // A transparent window background means only the layout's own content is drawn, centred on
        // screen.
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.getWindow().setGravity(Gravity.CENTER);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.show();
        RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
        TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rl_top = listDialog.findViewById(R.id.rlTop);
        dialog_title.setText("Select State");
        // Gives the top bar full width and wrap-content height, replacing the layout params set in
        // the layout file.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_top.setLayoutParams(rlParams);

        // The adapter hands back the tapped item as an Object. The cast relies on it being an
        // element of stateData.
        StateAdapter Adapter = new StateAdapter(mContext, stateData, new GenericListenerEvent() {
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
        recyclerView.setAdapter(Adapter);
    }


    //Call Webservice
    private void callWebServiceForTransporterSignup(final JSONObject jData)
    {
        // Created before the try so the catch can still dismiss it if building the call throws.
        // Each callback dismisses it before it reads the response.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try
        {
            DWFWebServices apiService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            // ConvertJsonToMap turns the JSON fields into the argument the service method takes.
            // Retrofit runs the call asynchronously and, on Android, calls back on the main
            // thread, so the callbacks can update views and show toasts directly.
            Call<TransporterAddResponse> call = apiService.addTransporterRequest(new ConvertJsonToMap().jsonToMap(jData));
            call.enqueue(new Callback<TransporterAddResponse>() {
                @Override
                public void onResponse(@NonNull Call<TransporterAddResponse> call, @NonNull Response<TransporterAddResponse> response)
                {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    try {
                        // Only HTTP 200 with a non-null body is handled. Any other status code
                        // dismisses the progress dialog and shows the generic retry message.
                        if (response.code() == 200) {



                            // A 200 response with a null body ends with the dialog dismissed and
                            // no message shown.
                            if (response.body() != null) {
                                TransporterAddResponse transporterAddResponse = response.body();


                                if (transporterAddResponse != null)
                                {
                                    // getError() false means the server accepted the signup. When
                                    // it is true, the generic retry toast is shown and the form
                                    // keeps its values so it can be submitted again.
                                    if (!transporterAddResponse.getError())
                                    {
                                        //Transporter Added Successfully
                                        CommonUtils.showToast(mContext,"Transporter added successfully.");
                                        // Clears the form and every held selection, so the next
                                        // transporter starts from empty fields.
                                        resetAllValue();

                                    }
                                    else
                                    {
                                        CommonUtils.showToast(mContext,getString(R.string.something_went_wrong_please_try_again));
                                    }
                                }
                            }
                        }
                        else
                        {
                            CommonUtils.showToast(mContext,getString(R.string.something_went_wrong_please_try_again));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TransporterAddResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    // Called when the request could not complete or its response could not be
                    // converted. The form keeps its values.
                    t.printStackTrace();
                    CommonUtils.showToast(mContext,getString(R.string.something_went_wrong_please_try_again));
                }
            });
        }
        catch (Exception ex)
        {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            ex.printStackTrace();
        }
    }

    /**
     * Clears the text fields and the preview, and sets stateObj, districtObj and uploadedFileName
     * back to null. The next transporter therefore needs a fresh state, district and image upload
     * before submit gets past its checks.
     */
    private void resetAllValue()
    {
        edtTransporterName.setText("");
        edtTransporterOwneName.setText("");
        edtTransporterMobileNumber.setText("");
        edtTransporterEmail.setText("");
        edtSelectCity.setText("");
        txtSelectState.setText(getString(R.string.select_state));
        txtSelectDistrict.setText(getString(R.string.select_district));
        stateObj = null;
        districtObj = null;
        uploadedFileName = null;
        // Puts back the placeholder so the preview no longer shows an image whose uploaded name
        // has just been cleared.
        imgProfile.setImageResource(R.drawable.ic_profile_picture);
    }

    private void callWebServiceForAddImageRequest(File fileImgProfile)
    {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        // Stays null when fileImgProfile is null, and the call is then made with no file part.
        MultipartBody.Part fileToUpload = null;

        if (fileImgProfile != null)
        {
            // The whole file becomes the body of a multipart part named transporter_image,
            // carrying the file's own name.
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), fileImgProfile);
            fileToUpload = MultipartBody.Part.createFormData("transporter_image", fileImgProfile.getName(), mFile);
        }




        try {
            DWFWebServices apiService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<UploadImageResponse> call = apiService.uploadImageRequest(fileToUpload);
            call.enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(@NonNull Call<UploadImageResponse> call, @NonNull Response<UploadImageResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    try {
                        // Only a 200 response whose body has getError() false stores a name. Any
                        // other status leaves uploadedFileName null with no message, so submit
                        // asks for the image again.
                        if (response.code() == 200) {
                            if (response.body() != null) {

                                UploadImageResponse uploadImageResponse = response.body();

                                if (uploadImageResponse != null)
                                {
                                    if (!uploadImageResponse.getError())
                                    {
                                        // This name, not the file, is what submit sends as
                                        // Transporter_image_uploaded.
                                        uploadedFileName = uploadImageResponse.getFilename();
                                    }
                                    else
                                    {
                                        CommonUtils.showToast(mContext,"Image Not Uploaded Please try again");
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
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    t.printStackTrace();
                    // uploadedFileName was set to null when the image was picked, so it stays null
                    // here and submit stays blocked until another upload succeeds.
                    CommonUtils.showToast(mContext,"Image Not Uploaded Please try again");
                }
            });
        } catch (Exception ex) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            ex.printStackTrace();
        }
    }

    /**
     * Only reached through validateDistrictDialog, so stateObj is non-null here. Sends
     * GET_DISTRICT with the chosen state's code.
     */
    private void callWebServiceForGetAllDistricts()
    {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {

            JSONObject jData = new JSONObject();
            jData.put("FunctionName","GET_DISTRICT");
            jData.put("State_Code",stateObj.getStateCode());

            DWFWebServices apiService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<GetAllDistrictResponse> call = apiService.getAllDistrict(new ConvertJsonToMap().jsonToMap(jData));
            call.enqueue(new Callback<GetAllDistrictResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllDistrictResponse> call, @NonNull Response<GetAllDistrictResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    try {
                        if (response.code() == 200) {

                            if (response.body() != null) {
                                GetAllDistrictResponse allDistrictResponse = response.body();

                                if (allDistrictResponse != null) {
                                    if (!allDistrictResponse.getError())
                                    {
                                        // A fresh list replaces districtData and opens the dialog
                                        // at once. A missing or empty list opens nothing and shows
                                        // no message.
                                        if (allDistrictResponse.getData() != null && allDistrictResponse.getData().size() > 0)
                                        {
                                            districtData = allDistrictResponse.getData();
                                            showDistrictDialog();
                                        }
                                    }
                                    else
                                    {
                                        CommonUtils.showToast(mContext,getString(R.string.something_went_wrong_please_try_again));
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
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    // On failure the progress dialog is dismissed with no toast, and the chosen
                    // district stays as it was.
                    t.printStackTrace();
                }
            });
        } catch (Exception ex) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            ex.printStackTrace();
        }
    }

    //Bind District
    private List<GetAllDistrictResponse.Datum> districtData;
    /**
     * The district picked from the dialog. It is null before a pick, after a new state is chosen
     * and after a successful submit.
     */
    private GetAllDistrictResponse.Datum districtObj;
    /**
     * The server-side name from the last successful upload. It is null before any upload, when a
     * new image is picked and after a successful submit.
     */
    private String uploadedFileName;

    /**
     * Builds the same dialog as the state picker, with a different title and adapter. Picking a
     * district sets districtObj and its label and leaves the state untouched.
     */
    private void showDistrictDialog()
    {
        if(districtData == null || districtData.size() == 0)
            return;

        final Dialog listDialog = new Dialog(mContext);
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
        RelativeLayout rl_top = listDialog.findViewById(R.id.rlTop);
        dialog_title.setText("Select District");
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_top.setLayoutParams(rlParams);

        DistrictAdapter Adapter = new DistrictAdapter(mContext, districtData, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {
                listDialog.dismiss();
                districtObj = (GetAllDistrictResponse.Datum) object;
                txtSelectDistrict.setText(districtObj.getDistrictName());
            }
        });
        recyclerView.setAdapter(Adapter);
    }


    /**
     * Sends GET_STATE with no other fields. It is called only from onCreate, so the list is
     * fetched once for the life of the activity.
     */
    private void callWebServiceForGetAllState()
    {
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {

            JSONObject jData = new JSONObject();
            jData.put("FunctionName","GET_STATE");

            DWFWebServices apiService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            Call<GetAllStateResponse> call = apiService.getAllState(new ConvertJsonToMap().jsonToMap(jData));
            call.enqueue(new Callback<GetAllStateResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllStateResponse> call, @NonNull Response<GetAllStateResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                    {
                        mProgressDialog.dismiss();
                    }

                    try {
                        if (response.code() == 200) {

                            if (response.body() != null) {
                                GetAllStateResponse allStateResponse = response.body();

                                if (allStateResponse != null) {
                                    if (!allStateResponse.getError())
                                    {
                                        // stateData is set only when the list is non-empty. With
                                        // an empty list it stays null, and showStateDialog then
                                        // returns without showing anything.
                                        if(allStateResponse.getData() != null && allStateResponse.getData().size() > 0)
                                        {
                                            stateData = allStateResponse.getData();
                                        }
                                    }
                                    else
                                    {
                                        // A response with getError() true shows the generic retry
                                        // toast and leaves stateData null.
                                        CommonUtils.showToast(mContext,getString(R.string.something_went_wrong_please_try_again));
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
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    // On failure the progress dialog is dismissed with no toast, and the state
                    // field stays inactive because stateData is still null.
                    t.printStackTrace();
                }
            });
        } catch (Exception ex) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            ex.printStackTrace();
        }
    }



}
