/*
 * Shows completed orders, one row per customer, with name, mobile, two star ratings and completion
 * time. It hands the order to a listener when the row's details link is tapped. All row setup runs
 * in one try block, so the first step that fails ends setup for that row.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.CompleteOrderResponse;

import java.util.List;

public class CompleteOrderAdapter extends RecyclerView.Adapter<CompleteOrderAdapter.MyViewHolder> {

    private Context context;
    private List<CompleteOrderResponse.HotelUser> dataList;
    /**
     * Listener that receives the HotelUser whose details link was tapped.
     */
    private GenericListenerEvent orderDetails;

    public CompleteOrderAdapter(Context context, List<CompleteOrderResponse.HotelUser> dataList, GenericListenerEvent orderDetails) {
        this.context = context;
        this.dataList = dataList;
        this.orderDetails = orderDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_complete_orders, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        CompleteOrderResponse.HotelUser singleObj = dataList.get(position);
        try {
            holder.txtUserName.setText("Name - " + singleObj.getUserName());
            holder.txtUserMobile.setText("Mobile - " + singleObj.getUserMobile());
            // The listener is attached before the ratings are read, so a row whose ratings fail
            // can still open its details.
            holder.txtGetOrderDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderDetails.callback(singleObj);
                }
            });
            // intValue drops any fraction before setRating, so a rating of 3.7 shows as 3 whole
            // stars. A null rating throws here, and the second rating and the date are then
            // skipped.
            holder.hotelRating.setRating(singleObj.getHotelRating().intValue());
            holder.WashroomRating.setRating(singleObj.getWashroomRating().intValue());

            try {
                // The completion time is shown as the raw string from the model, with no
                // formatting.
                holder.txtOrderDate.setText(singleObj.getCompleteDateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's views, which are found once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtUserName;
        TextView txtUserMobile;
        TextView txtGetOrderDetails;
        RatingBar hotelRating;
        RatingBar WashroomRating;
        TextView txtOrderDate;

        MyViewHolder(View view) {
            super(view);
            txtUserName = view.findViewById(R.id.txtUserName);
            txtUserMobile = view.findViewById(R.id.txtUserMobile);
            txtGetOrderDetails = view.findViewById(R.id.txtGetOrderDetails);
            hotelRating = view.findViewById(R.id.hotelRating);
            WashroomRating = view.findViewById(R.id.WashroomRating);
            txtOrderDate = view.findViewById(R.id.txtOrderDate);
        }
    }
}
