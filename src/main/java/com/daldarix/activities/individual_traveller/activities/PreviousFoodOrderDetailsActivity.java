/*
 * Shows one past food order handed over as a serialized extra under "data": hotel name, order id,
 * reformatted payment date, a total summed from the item prices, a count of free sweet pieces
 * derived from that total, and the item list in a RecyclerView. onCreate sets the layout before
 * initView, because initView looks up its views in that layout. The back image closes the screen.
 */
package com.daldarix.activities.individual_traveller.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.OrderHistoryAdapters;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.OrderHistoryResponse;
import com.daldarix.utils.CommonUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

//Individual
public class PreviousFoodOrderDetailsActivity extends AppCompatActivity {

    private Context mContext;
    private AppCompatImageView imgBack;
    private AppCompatTextView txtHotelName, txtOrderId, txtPaymentDate, txtTotalPaidAmount, txtSweetPieceFree;
    private RecyclerView recyclerViewHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previous_food_details_activity);
        initView();
        addEventListeners();
    }

    private void initView() {
        mContext = this;

        // The extra must hold an OrderHistory; if it is absent, singleObj is null and the
        // getOrderDetails calls below throw during creation.
        OrderHistoryResponse.OrderHistory singleObj = (OrderHistoryResponse.OrderHistory) getIntent().getSerializableExtra("data");

        imgBack = findViewById(R.id.imgBack);
        txtHotelName = findViewById(R.id.txtHotelName);
        txtOrderId = findViewById(R.id.txtOrderId);
        txtPaymentDate = findViewById(R.id.txtPaymentDate);
        txtTotalPaidAmount = findViewById(R.id.txtTotalPaidAmount);
        txtSweetPieceFree = findViewById(R.id.txtSweetPieceFree);
        recyclerViewHistory = findViewById(R.id.recyclerViewHistory);

        txtHotelName.setText(singleObj.getOrderDetails().getHotelName());
        txtOrderId.setText("Order Id- " + singleObj.getOrderDetails().getOrderId());

        // Converts a year-first timestamp with a time part into a day-month-year string without
        // the time.
        String dateWithDay = CommonUtils.getFormattedDate(singleObj.getOrderDetails().getPaymentDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
        txtPaymentDate.setText("Order Date- " + dateWithDay);

        List<OrderHistoryResponse.OrderHistory.FoodItem> singleObjFoodItems = singleObj.getFoodItem();//all items per singleObj

        // The total is the sum of each item's price string parsed as a double, e.g. "100" and
        // "80.5" give 180.5; a non-numeric price makes parseDouble throw, and this loop does not
        // catch it.
        double totalAmount = 0.0;
        for (int i = 0; i < singleObjFoodItems.size(); i++) {
            double foodItemCostPrice = Double.parseDouble(singleObjFoodItems.get(i).getFoodPrice());
            totalAmount += foodItemCostPrice;
        }

        txtTotalPaidAmount.setText("Total Paid amount- " + mContext.getString(R.string.rs) + totalAmount);

        // The int cast truncates, so one piece is given per full 150 of the total: 180.5 / 150 =
        // 1.2 gives 1, while 149 gives 0 and hides the line below.
        int totalPieceFree = (int) (totalAmount / 150);//Sweet Pieces

        try {
            if (totalPieceFree <= 0) {
                txtSweetPieceFree.setVisibility(View.GONE);
            } else {
                txtSweetPieceFree.setVisibility(View.VISIBLE);
                txtSweetPieceFree.setText("You will get a " + totalPieceFree + " piece of sweets.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter gets the same list that was summed above; its listener body is empty, so
        // callbacks from the list have no effect on this screen.
        OrderHistoryAdapters orderHistoryAdapters = new OrderHistoryAdapters(mContext, singleObjFoodItems, new GenericListenerEvent() {
            @Override
            public void callback(Object result) {

            }
        });
        recyclerViewHistory.setAdapter(orderHistoryAdapters);

    }

    private void addEventListeners() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wrapping the base context lets ViewPump's interceptors act on every view this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
