/*
 * Shows ongoing orders, one card per customer, with the name, mobile number, order date and a
 * sweets reminder worked out from the order total. Each card has three actions. Two are separate
 * callbacks that receive the customer record, one for order details and one for completing the
 * order. The third opens the phone dialer with the customer's number, started from the context
 * given to the constructor. All binding runs inside one try block, so a failure part way through
 * leaves the remaining views as the recycled row had them.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.OngoingOrderResponse;

import java.util.List;

public class OngoingOrderAdapter extends RecyclerView.Adapter<OngoingOrderAdapter.MyViewHolder> {

    private Context context;
    private List<OngoingOrderResponse.HotelUser> dataList;
    /**
     * Both callbacks receive the same HotelUser object; only the view that was tapped decides
     * which one fires.
     */
    private GenericListenerEvent orderDetails;
    private GenericListenerEvent completeThisOrder;

    public OngoingOrderAdapter(Context context, List<OngoingOrderResponse.HotelUser> dataList,
                               GenericListenerEvent orderDetails, GenericListenerEvent completeThisOrder) {
        this.context = context;
        this.dataList = dataList;
        this.orderDetails = orderDetails;
        this.completeThisOrder = completeThisOrder;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_ongoing_orders, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // hotelUser is final so all three click listeners can capture it.
        final OngoingOrderResponse.HotelUser hotelUser = dataList.get(position);
        try {
            // The total is local and restarts at 0.0 on each bind, so amounts never carry over
            // between rows.
            double totalAmount = 0.0;
            holder.txtUserName.setText("Name - " + hotelUser.getUserName());
            holder.txtUserMobile.setText("Mobile - " + hotelUser.getUserMobile());
            holder.txtGetOrderDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDetails.callback(hotelUser);
                }
            });
            holder.txtCompleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeThisOrder.callback(hotelUser);
                }
            });
            holder.txtTapToCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + hotelUser.getUserMobile()));
                    context.startActivity(callIntent);
                }
            });
            // The date has its own try block, so an error reading it does not skip the total and
            // the sweets line below.
            try {
                holder.txtOrderDate.setText("Date - " + hotelUser.getOngoingDateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getFoodItem() is called on every pass. If it returns null, the outer catch ends the
            // bind before the sweets line is set. For example, item amounts 100 and 220 give a
            // total of 320.0.
            for (int i = 0; i < hotelUser.getFoodItem().size(); i++) {
                totalAmount = totalAmount + hotelUser.getFoodItem().get(i).getAmt();
            }


            // One piece of sweets for every full 150 of the order total; hidden when there are none.
            int numberOfSweets = (int) (totalAmount / 150);
            // For example, a total of 320 gives 320/150 = 2.13, which the cast truncates to 2,
            // while 149.99 gives 0 and hides the line. Visibility is set in both branches, so a
            // row hidden for an earlier order shows again when it is reused.
            if (numberOfSweets > 0) {
                holder.txtNumberOfSweets.setVisibility(View.VISIBLE);
                holder.txtNumberOfSweets.setText("Keep the " + numberOfSweets + " Piece of sweets ready to be provided to that customer.");
            } else {
                holder.txtNumberOfSweets.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null when RecyclerView reads the count.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtUserName, txtUserMobile, txtGetOrderDetails, txtCompleteOrder, txtOrderDate, txtTapToCall, txtNumberOfSweets;

        /**
         * Every view must exist in the ongoing-order row layout. A missing id would return null
         * and throw inside the bind's try block, stopping the rest of the row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtUserMobile = itemView.findViewById(R.id.txtUserMobile);
            txtGetOrderDetails = itemView.findViewById(R.id.txtGetOrderDetails);
            txtCompleteOrder = itemView.findViewById(R.id.txtCompleteOrder);
            txtOrderDate = itemView.findViewById(R.id.txtOrderDate);
            txtTapToCall = itemView.findViewById(R.id.txtTapToCall);
            txtNumberOfSweets = itemView.findViewById(R.id.txtNumberOfSweets);
        }
    }
}
