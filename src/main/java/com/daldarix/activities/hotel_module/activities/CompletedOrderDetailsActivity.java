/*
 * Shows one completed order that arrives as the "data" extra: customer name and mobile, a computed
 * order total, hotel and washroom ratings, completion time and a list of the food items. All
 * display work happens in initView during onCreate, so the extra has to be in the launching
 * intent. Pull-to-refresh only rebuilds the list adapter from the same in-memory items, with no
 * network call.
 */
package com.daldarix.activities.hotel_module.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldarix.R;
import com.daldarix.adapters.CompletedOrderDetailsAdapter;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.CompleteOrderResponse;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class CompletedOrderDetailsActivity extends AppCompatActivity {

    private Context mContext;

    /**
     * Order deserialized from the intent; it is read once in initView and reused by refresh.
     */
    private CompleteOrderResponse.HotelUser singleObj;

    private AppCompatImageView imgBack;

    private AppCompatTextView txtToolbarTitle;

    private TextView txtUserName;

    private TextView txtUserMobile;

    private TextView txtTotalAmount;

    private RatingBar hotelRating;

    private RatingBar WashroomRating;

    private TextView txtOrderDate;

    private RecyclerView recyclerViewCompletedOrdersDetails;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_orders_details);
        initView();
        addEventListeners();
    }

    private void initView() {
        mContext = this;
        singleObj = (CompleteOrderResponse.HotelUser) getIntent().getSerializableExtra("data");
        imgBack = findViewById(R.id.imgBack);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtUserName = findViewById(R.id.txtUserName);
        txtUserMobile = findViewById(R.id.txtUserMobile);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        hotelRating = findViewById(R.id.hotelRating);
        WashroomRating = findViewById(R.id.WashroomRating);
        txtOrderDate = findViewById(R.id.txtOrderDate);
        recyclerViewCompletedOrdersDetails = findViewById(R.id.recyclerViewCompletedOrdersDetails);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txtUserName.setText("Name - " + singleObj.getUserName());
        txtUserMobile.setText("Mobile - " + singleObj.getUserMobile());

        double TotalAmount = 0;
        // Each amount is truncated to an int before it is added, so fractions are dropped; e.g.
        // 12.5 and 7.9 add to 19, which displays as "19.0" after the rupee sign.
        for (int i = 0; i < singleObj.getFoodItem().size(); i++){
            TotalAmount = TotalAmount + singleObj.getFoodItem().get(i).getAmt().intValue();
        }

        txtTotalAmount.setText("Total Order amount - " +getString(R.string.rs) + TotalAmount);
        prepareDataForAdpater(singleObj.getFoodItem());
        // Ratings are truncated as well, so a rating of 3.7 shows three stars.
        hotelRating.setRating(singleObj.getHotelRating().intValue());
        WashroomRating.setRating(singleObj.getWashroomRating().intValue());
        try {
            txtOrderDate.setText(singleObj.getCompleteDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void addEventListeners() {

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses the stored items, and no new data is fetched.
                prepareDataForAdpater(singleObj.getFoodItem());
            }
        });
    }

    private void prepareDataForAdpater(List<CompleteOrderResponse.HotelUser.FoodItem> foodItem) {

        // The spinner is switched on and off within the same call, so it stops as soon as the
        // adapter is set.
        swipeRefreshLayout.setRefreshing(true);
        CompletedOrderDetailsAdapter completedOrderDetailsAdapter = new CompletedOrderDetailsAdapter(mContext, foodItem, new GenericListenerEvent() {
            @Override
            public void callback(Object object) {
                CompleteOrderResponse.HotelUser.FoodItem item = (CompleteOrderResponse.HotelUser.FoodItem) object;
            }
        });
        recyclerViewCompletedOrdersDetails.setAdapter(completedOrderDetailsAdapter);
        swipeRefreshLayout.setRefreshing(false);
    }
}
