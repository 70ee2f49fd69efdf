/*
 * Shows the signed-in user's notifications in a list, or a no-data message in its place. onCreate
 * inflates the layout, binds the views and the back button, then either starts one asynchronous
 * request for the list or, when offline, shows the message straight away. The request sends a
 * function name and the user code from UserDetailsBean. Its callback shows the list and builds an
 * adapter only for a 200 reply whose body has no error flag and a non-empty data list; every other
 * outcome, including exceptions and transport failures, falls back to the message. One helper
 * switches the two views, and each call leaves one visible and the other gone.
 */
package com.daldarix.activities.admin_module.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.NotificationAdapter;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.responsemodels.NotificationsResponse;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in initView and used for the network check, UserDetailsBean and the
     * adapter.
     */
    private Context mContext;

    // Views
    private AppCompatImageView imgBack;
    private RecyclerView recyclerViewNotifications;
    private AppCompatTextView txtNoDataFound;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation through ViewPump so any interceptors registered with it apply to
        // this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // initView must run before the network check below, because it assigns mContext, which
        // both the check and the request read.
        initView();
        addEventListeners();

        // When offline, no request is made and the empty-state message is shown at once.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            callWebServiceForGetAllNotifications();
        } else {
            showGoneComponents(true);
        }
    }

    private void initView() {
        mContext = NotificationActivity.this;

        imgBack = findViewById(R.id.imgBack);

        recyclerViewNotifications = findViewById(R.id.recyclerViewNotifications);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
    }

    private void addEventListeners() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * The flag controls the empty-state message, not the list: true hides the list and shows the
     * message, and false does the reverse.
     */
    private void showGoneComponents(boolean setVisible) {
        if (setVisible) {
            // No Data Found
            recyclerViewNotifications.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        } else {
            recyclerViewNotifications.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
        }
    }

    /**
     * This method calls web service to get all notifications for a user
     *
     */
    private void callWebServiceForGetAllNotifications() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "GET_Notification_List");
            // The request is tied to the user through the code read from UserDetailsBean, which is
            // built on this activity's context.
            jsonObject.put("UserCode", new UserDetailsBean(mContext).getUser_Code());

            ConvertJsonToMap convertJsonToMap = new ConvertJsonToMap();

            DWFWebServices dwfWebServices = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            // The JSON object is turned into a map by ConvertJsonToMap before it is handed to the
            // service, and enqueue returns at once while the result arrives in the callback.
            dwfWebServices.getAllNotifications(convertJsonToMap.jsonToMap(jsonObject))
                    .enqueue(new Callback<NotificationsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<NotificationsResponse> call, @NonNull Response<NotificationsResponse> response) {
                            try {
                                // The nested checks each end in the message; for example, a 500
                                // code, a null body, error=true or an empty data list all hide the
                                // list.
                                if (response.code() == 200) {
                                    if (response.body() != null) {

                                        NotificationsResponse notificationsResponse = response.body();

                                        if (notificationsResponse != null) {
                                            if (!notificationsResponse.getError()) {

                                                if (notificationsResponse.getData() != null && notificationsResponse.getData().size() > 0) {
                                                    List<NotificationsResponse.Datum> notificationDatumList = notificationsResponse.getData();

                                                    // The list is made visible before its adapter is
                                                    // set, so it appears filled as soon as the adapter
                                                    // is attached.
                                                    showGoneComponents(false);
                                                    prepareAdapter(notificationDatumList);
                                                } else {
                                                    showGoneComponents(true);
                                                }

                                            } else {
                                                showGoneComponents(true);
                                            }
                                        } else {
                                            showGoneComponents(true);
                                        }
                                    } else {
                                        showGoneComponents(true);
                                    }
                                } else {
                                    showGoneComponents(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showGoneComponents(true);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<NotificationsResponse> call, @NonNull Throwable t) {
                            // Called when the request could not complete or its reply could not be
                            // read; the user sees the empty-state message.
                            t.printStackTrace();
                            showGoneComponents(true);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            showGoneComponents(true);
        }
    }

    /**
     * This method prepares notification recycler view adapter
     *
     * @param arrayList list of notifications
     */
    private void prepareAdapter(List<NotificationsResponse.Datum> arrayList) {
        // The adapter hands the clicked item back as a plain Object, which the listener casts back
        // to Datum.
        NotificationAdapter adapter = new NotificationAdapter(mContext, arrayList, object -> {

            NotificationsResponse.Datum clickedItem = (NotificationsResponse.Datum) object;
        });

        recyclerViewNotifications.setAdapter(adapter);
    }
}
