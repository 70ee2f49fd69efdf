/*
 * Lets an admin attach a food item to a hotel with a price, discount and image. When the view is
 * first created it loads the hotel and food category lists from the web service. Picking a
 * category from its list dialog then loads that category's food items. Picking an image from the
 * camera or gallery previews it and uploads it at once, keeping the file name the server returns.
 * Submit checks that this name, all three picks and both fields are present, posts them together,
 * and clears the form on success, while every request shows a progress dialog and stores its
 * result in fields that the list dialogs and submit read.
 */
package com.daldarix.activities.admin_module.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.FoodCategoryAdapter;
import com.daldarix.adapters.FoodItemsAdapter;
import com.daldarix.adapters.HotelsAdapter;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AddFoodResponse;
import com.daldarix.responsemodels.AllFoodCategoryResponse;
import com.daldarix.responsemodels.AllHotelsResponse;
import com.daldarix.responsemodels.GetFoodItemsCategoryWise;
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
 * The lint check for fragment constructors is suppressed because one constructor takes a
 * Context; the framework uses the no-argument one, and onAttach sets the context.
 */
@SuppressLint("ValidFragment")
public class ManageFoodHotelWiseFragmentAdmin extends Fragment implements View.OnClickListener {
    /**
     * Root view, inflated only once and handed back again on later onCreateView calls, so the form
     * and its current picks survive.
     */
    private View mView;
    /**
     * Context for toasts, dialogs, permission checks and the CommonUtils helpers; set by the
     * second constructor or by onAttach.
     */
    private Context mContext;
    private ImageView imgProfile, imgEditProfile;
    private AppCompatTextView txtSelectHotel, txtSelectFoodCategory, txtSelectFoodItem;
    private TextInputEditText edtFoodPrice, edtFoodDiscount;
    private AppCompatButton btnSubmit;
    /**
     * Passed to EasyImage as the type of the camera pick; the callbacks in onActivityResult don't
     * read the type they get back.
     */
    private int SELECT_FILE_FROM_CAMERA = 142;
    private int SELECT_FILE_FROM_GALLERY = 142;
    /**
     * File name the upload response gives back. It is null until an upload succeeds and is cleared
     * when a new image is picked or the form resets, and submit refuses to run while it is empty.
     */
    private String uploadedFileName;
    /**
     * Items of the last category whose item fetch succeeded; this list backs the food item dialog.
     */
    private List<GetFoodItemsCategoryWise.Datum> allFoodItemsList;
    /**
     * Filled by the fetch at view creation and null until that response arrives, so the category
     * dialog returns silently before then.
     */
    private List<AllFoodCategoryResponse.Datum> allCategoryData;
    /**
     * Filled by the fetch at view creation and null until that response arrives, so the hotel
     * dialog returns silently before then.
     */
    private List<AllHotelsResponse.Datum> allHotelsList;
    /**
     * Current picks from the three dialogs; submit needs all three and reads their ids.
     */
    private GetFoodItemsCategoryWise.Datum foodItemObj;
    private AllFoodCategoryResponse.Datum categoryObj;
    private AllHotelsResponse.Datum hotelObj;


    public ManageFoodHotelWiseFragmentAdmin() {
    }

    public ManageFoodHotelWiseFragmentAdmin(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces any context given to the constructor with the one the fragment is attached to, so
     * later dialogs and toasts use it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, view binding, listeners and the two first fetches happen only the first time;
        // later calls return the cached view without loading anything again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_manage_food_hotel_wise_admin, container, false);
            initView(mView);
            addEventListeners();
            // Without a network both lists stay null, so the hotel and category dialogs do nothing
            // for this view.
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
            } else {
                // Both requests run at once, each with its own progress dialog; the order in which
                // they arrive doesn't matter because they fill separate fields.
                callWebServiceForGetAllHotels();
                callWebServiceForGetAllFoodCategory();
            }
        }
        return mView;
    }

    /**
     * Binds the form widgets; addEventListeners and every later method use these fields, so this
     * must run first.
     */
    private void initView(View view) {
        imgProfile = view.findViewById(R.id.imgProfile);
        imgEditProfile = view.findViewById(R.id.imgEditProfile);
        txtSelectHotel = view.findViewById(R.id.txtSelectHotel);
        txtSelectFoodCategory = view.findViewById(R.id.txtSelectFoodCategory);
        txtSelectFoodItem = view.findViewById(R.id.txtSelectFoodItem);
        edtFoodPrice = view.findViewById(R.id.edtFoodPrice);
        edtFoodDiscount = view.findViewById(R.id.edtFoodDiscount);
        btnSubmit = view.findViewById(R.id.btnSubmit);
    }

    /**
     * Sends all six clickable views to onClick below.
     */
    private void addEventListeners() {
        txtSelectHotel.setOnClickListener(this);
        txtSelectFoodCategory.setOnClickListener(this);
        txtSelectFoodItem.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        imgEditProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the image and its edit icon both open the same camera or gallery
        // chooser.
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;

            case R.id.imgEditProfile:
                showAlertDialog();
                break;

            case R.id.imgProfile:
                showAlertDialog();
                break;

            case R.id.txtSelectFoodCategory:
                showFoodCategoryDialog();
                break;

            case R.id.txtSelectFoodItem:
                showFoodItemsDialog();
                break;

            case R.id.txtSelectHotel:
                showHotelsDialog();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first gap with a toast: uploaded image, hotel,
     * category, food item, price, discount, then network.
     */
    private void submit() {
        if (TextUtils.isEmpty(uploadedFileName)) {
            CommonUtils.showToast(mContext, getString(R.string.please_upload_image));
            return;
        }
        if (hotelObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_hotel));
            return;
        }
        if (categoryObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_food_category));
            return;
        }
        if (foodItemObj == null) {
            CommonUtils.showToast(mContext, getString(R.string.please_select_food_item));
            return;
        }
        // Price and discount are trimmed and only checked for emptiness, then sent as text; typing
        // " 120 " and "10" sends Price "120" and Discount "10".
        String foodPrice = edtFoodPrice.getText().toString().trim();
        if (TextUtils.isEmpty(foodPrice)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_food_price));
            return;
        }
        String foodDiscount = edtFoodDiscount.getText().toString().trim();
        if (TextUtils.isEmpty(foodDiscount)) {
            CommonUtils.showToast(mContext, getString(R.string.please_enter_food_discount));
            return;
        }
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            CommonUtils.showToast(mContext, getString(R.string.application_required_working_internet_connection));
            return;
        }
        try {
            // Builds the request body from the category id (getMealId), the item id (getFoodId),
            // the hotel code (getHotelUserCode), the typed values, a Food_Status of "1" and the
            // uploaded file name.
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("FunctionName", "Manage_FoodCategory_HotelWise");
            mJsonObject.put("Food_Category_ID", categoryObj.getMealId());
            mJsonObject.put("Food_Item_ID", foodItemObj.getFoodId());
            mJsonObject.put("Hotel_User_Code", hotelObj.getHotelUserCode());
            mJsonObject.put("Price", foodPrice);
            mJsonObject.put("Discount", foodDiscount);
            mJsonObject.put("Food_Status", "1");
            mJsonObject.put("Food_Item_Image", uploadedFileName);
            callWebServiceForAddFoodIntoHotels(mJsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows three options whose positions pick the action, so the order of the options array must
     * match the cases below: 0 camera, 1 gallery, 2 cancel.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.choose_an_action);
        String[] options = new String[]{getString(R.string.camera), getString(R.string.gallery), getString(R.string.cancel)};
        builder.setItems(options, new DialogInterface.OnClickListener() {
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
        builder.create().show();
    }


    /**
     * Opens the camera only when camera, read storage and write storage permissions are all
     * granted; otherwise it asks for all three through the activity with request code 1, and this
     * call opens nothing.
     */
    private void checkRequestPermissionFromCamera() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(getActivity(), SELECT_FILE_FROM_CAMERA);
        } else {
            String[] permissionRequested = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), permissionRequested, 1);
        }
    }

    /**
     * Uses the same three-permission check as the camera path, camera included, before opening the
     * gallery.
     */
    private void checkRequestPermissionFromGallery() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openGallery(getActivity(), SELECT_FILE_FROM_GALLERY);
        } else {
            String[] permissionRequested = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), permissionRequested, 1);
        }
    }

    /**
     * Hands every activity result to EasyImage, which calls onImagesPicked when the result comes
     * from its picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used. The preview is set before the upload starts,
                // and an earlier upload's name no longer counts.
                File file = imageFiles.get(0);
                // The bitmap is decoded only for the preview; the upload sends the file itself.
                Bitmap bitmap = CommonUtils.getBitmap(CommonUtils.getImageUri(file.getAbsolutePath()), mContext);
                imgProfile.setImageBitmap(bitmap);
                uploadedFileName = null;
                callWebServiceForAddImageRequest(file);
            }

            // A picker error is ignored, leaving the earlier preview and file name as they were.
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }
        });
    }

    /**
     * Does nothing while no items are loaded, which covers the time before any category has been
     * picked.
     */
    private void showFoodItemsDialog() {
        if (allFoodItemsList == null || allFoodItemsList.size() == 0) {
            return;
        }
        // Builds a centred, cancelable list dialog from dialog_roles with a transparent background
        // and the screen behind dimmed to 0.7; the category and hotel pickers repeat this setup.
        Dialog listDialog = new Dialog(mContext);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_roles);
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.getWindow().getAttributes().dimAmount = 0.7f;
        listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        listDialog.getWindow().setGravity(Gravity.CENTER);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.show();

        RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
        TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
        dialog_title.setText("Select food Items");
        // Stretches the header to the full dialog width, with its height fitted to its content.
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The adapter calls back with the tapped entry, which is cast to the item type, stored,
        // and shown as the selector text.
        recyclerView.setAdapter(new FoodItemsAdapter(mContext, allFoodItemsList, new GenericListenerEvent() {
            @Override
            public void callback(Object data) {
                listDialog.dismiss();
                foodItemObj = (GetFoodItemsCategoryWise.Datum) data;
                txtSelectFoodItem.setText(foodItemObj.getFoodName());
            }
        }));
    }

    private void showFoodCategoryDialog() {
        if (allCategoryData == null || allCategoryData.size() == 0) {
            return;
        }
        Dialog listDialog = new Dialog(mContext);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_roles);
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.getWindow().getAttributes().dimAmount = 0.7f;
        listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        listDialog.getWindow().setGravity(Gravity.CENTER);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.show();

        RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
        TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
        dialog_title.setText("Select food category");
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Picking a category stores it, clears the chosen item and loads that category's items.
        recyclerView.setAdapter(new FoodCategoryAdapter(mContext, allCategoryData, new GenericListenerEvent() {
            @Override
            public void callback(Object data) {
                listDialog.dismiss();
                categoryObj = (AllFoodCategoryResponse.Datum) data;
                txtSelectFoodCategory.setText(categoryObj.getMealName());
                // An item of the category picked before doesn't belong to this one.
                foodItemObj = null;
                txtSelectFoodItem.setText(getString(R.string.please_select_food_item));
                // If put throws, the request still goes out with whatever keys were added before
                // it.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("FunctionName", "Get_Food_Items");
                    jsonObject.put("Food_Category", categoryObj.getMealId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // allFoodItemsList is replaced only when this fetch succeeds, so until then the
                // item dialog shows the list it held before.
                callWebServiceForGetAllFoodItems(jsonObject);
            }
        }));
    }

    private void showHotelsDialog() {
        if (allHotelsList == null || allHotelsList.size() == 0) {
            return;
        }
        Dialog listDialog = new Dialog(mContext);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.dialog_roles);
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.getWindow().getAttributes().dimAmount = 0.7f;
        listDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        listDialog.getWindow().setGravity(Gravity.CENTER);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.show();

        RecyclerView recyclerView = listDialog.findViewById(R.id.recyclerView);
        TextView dialog_title = listDialog.findViewById(R.id.dialog_title);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RelativeLayout rlTop = listDialog.findViewById(R.id.rlTop);
        dialog_title.setText("Select Hotel");
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Picking a hotel only stores it and shows its name; nothing reads the choice until
        // submit.
        recyclerView.setAdapter(new HotelsAdapter(mContext, allHotelsList, new GenericListenerEvent() {
            @Override
            public void callback(Object data) {
                listDialog.dismiss();
                hotelObj = (AllHotelsResponse.Datum) data;
                txtSelectHotel.setText(hotelObj.getHotelName());
            }
        }));
    }

    /**
     * Posts the assembled fields; only an HTTP 200 with a body whose error flag is false counts as
     * success and resets the form.
     */
    private void callWebServiceForAddFoodIntoHotels(JSONObject jsonObject) {
        // The progress dialog is dismissed on each of the three exits: a response, a failure, or
        // an exception while building the call.
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            Call<AddFoodResponse> mCall = DWFController.getInstance().getRetrofit().create(DWFWebServices.class)
                    .addFoodByAdmin(new ConvertJsonToMap().jsonToMap(jsonObject));
            mCall.enqueue(new Callback<AddFoodResponse>() {
                @Override
                public void onResponse(@NonNull Call<AddFoodResponse> call, @NonNull Response<AddFoodResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            AddFoodResponse addFoodResponse = response.body();
                            if (addFoodResponse != null) {
                                if (!addFoodResponse.getError()) {
                                    resetAllValues();
                                } else {
                                    // An error flag shows a toast and keeps every field for a
                                    // retry; a status other than 200 leaves the form as it was
                                    // with no message.
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AddFoodResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // A network failure is only printed; the form keeps its values.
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

    /**
     * Clears the picks, inputs and uploaded name and restores the placeholder texts and image; the
     * loaded hotel, category and item lists stay, so the dialogs still open.
     */
    private void resetAllValues() {
        uploadedFileName = null;
        imgProfile.setImageResource(R.drawable.ic_profile_picture);
        hotelObj = null;
        categoryObj = null;
        foodItemObj = null;
        edtFoodPrice.setText("");
        edtFoodDiscount.setText("");
        txtSelectHotel.setText(getString(R.string.select_hotel));
        txtSelectFoodCategory.setText(getString(R.string.select_food_category));
        txtSelectFoodItem.setText(getString(R.string.please_select_food_item));
    }

    /**
     * Uploads the picked file as one multipart part named Food_Item_Image that carries the file's
     * own name.
     */
    private void callWebServiceForAddImageRequest(File file) {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        MultipartBody.Part fileToUpload = null;
        // With a null file the part stays null and the call is still made with it.
        if (file != null) {
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            fileToUpload = MultipartBody.Part.createFormData("Food_Item_Image", file.getName(), mFile);
        }
        try {
            Call<UploadImageResponse> mCall = DWFController.getInstance().getRetrofit().create(DWFWebServices.class)
                    .uploadImageRequest(fileToUpload);
            mCall.enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(@NonNull Call<UploadImageResponse> call, @NonNull Response<UploadImageResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            UploadImageResponse uploadImageResponse = response.body();
                            if (uploadImageResponse != null) {
                                if (!uploadImageResponse.getError()) {
                                    // Set only here; submit later sends this name as
                                    // Food_Item_Image.
                                    uploadedFileName = uploadImageResponse.getFilename();
                                } else {
                                    // An error flag leaves uploadedFileName null, so submit keeps
                                    // asking for an image until a new pick uploads.
                                    CommonUtils.showToast(mContext, "Image not Uploaded Please try again");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UploadImageResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    // A network failure also leaves uploadedFileName null, though the preview
                    // keeps showing the picked image.
                    CommonUtils.showToast(mContext, "Image not Uploaded Please try again");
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
     * Loads the items of the category named in jsonObject and keeps them for the item dialog.
     */
    private void callWebServiceForGetAllFoodItems(JSONObject jsonObject) {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            Call<GetFoodItemsCategoryWise> mCall = DWFController.getInstance().getRetrofit().create(DWFWebServices.class)
                    .getFoodItemByCategory(new ConvertJsonToMap().jsonToMap(jsonObject));
            mCall.enqueue(new Callback<GetFoodItemsCategoryWise>() {
                @Override
                public void onResponse(@NonNull Call<GetFoodItemsCategoryWise> call, @NonNull Response<GetFoodItemsCategoryWise> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            GetFoodItemsCategoryWise foodItemsResponse = response.body();
                            if (foodItemsResponse != null) {
                                if (!foodItemsResponse.getError()) {
                                    // Replaces the list as a whole; an error flag or a failure
                                    // leaves the earlier list in place.
                                    allFoodItemsList = foodItemsResponse.getData();
                                } else {
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetFoodItemsCategoryWise> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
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

    /**
     * Loads every food category once for the category dialog, sending only the function name.
     */
    private void callWebServiceForGetAllFoodCategory() {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("FunctionName", "Get_Food_Category");
            Call<AllFoodCategoryResponse> mCall = DWFController.getInstance().getRetrofit().create(DWFWebServices.class)
                    .getAllFoodCategory(new ConvertJsonToMap().jsonToMap(mJsonObject));
            mCall.enqueue(new Callback<AllFoodCategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<AllFoodCategoryResponse> call, @NonNull Response<AllFoodCategoryResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            AllFoodCategoryResponse allFoodCategoryResponse = response.body();
                            if (allFoodCategoryResponse != null) {
                                if (!allFoodCategoryResponse.getError()) {
                                    // On an error flag or failure this stays null and the category
                                    // dialog never opens, so items can't be loaded either.
                                    allCategoryData = allFoodCategoryResponse.getData();
                                } else {
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AllFoodCategoryResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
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

    /**
     * Loads every hotel once for the hotel dialog, sending only the function name.
     */
    private void callWebServiceForGetAllHotels() {
        ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("FunctionName", "GET_HOTELS");
            Call<AllHotelsResponse> mCall = DWFController.getInstance().getRetrofit().create(DWFWebServices.class)
                    .getAllHotels(new ConvertJsonToMap().jsonToMap(mJsonObject));
            mCall.enqueue(new Callback<AllHotelsResponse>() {
                @Override
                public void onResponse(@NonNull Call<AllHotelsResponse> call, @NonNull Response<AllHotelsResponse> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            AllHotelsResponse hotelListResponse = response.body();
                            if (hotelListResponse != null) {
                                if (!hotelListResponse.getError()) {
                                    // On an error flag or failure this stays null, the hotel
                                    // dialog never opens and submit stops at the hotel check.
                                    allHotelsList = hotelListResponse.getData();
                                } else {
                                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AllHotelsResponse> call, @NonNull Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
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
