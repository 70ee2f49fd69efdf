/*
 * Lists pending orders, one row per customer, with name, mobile number, date and a note on how
 * many sweets to prepare, and turns taps into actions. The three listeners given to the
 * constructor receive the row's order object for accept, reject and view-details taps, while the
 * call link opens the phone dialer itself. The whole bind runs inside one try block, so an
 * exception in any step leaves the rest of that row unbound.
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
import com.daldarix.responsemodels.PendingOrderResponse;

import java.util.List;

public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.MyViewHolder> {

    private Context context;
    private List<PendingOrderResponse.HotelUser> dataList;
    /**
     * Each of these listeners receives the tapped HotelUser through callback. The constructor
     * takes them in the order accept, reject, orderDetails, which differs from the order in which
     * the fields are declared.
     */
    private GenericListenerEvent orderDetails,accept,reject;

    public PendingOrderAdapter(Context context, List<PendingOrderResponse.HotelUser> dataList,GenericListenerEvent accept,GenericListenerEvent reject,GenericListenerEvent orderDetails) {
        this.context = context;
        this.dataList = dataList;
        this.accept = accept;
        this.reject = reject;
        this.orderDetails = orderDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_pending_orders, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The order is final so that each click listener below captures this row's order.
        final PendingOrderResponse.HotelUser singleObj = dataList.get(i);

        try{
            myViewHolder.txtUserName.setText("Name - "+singleObj.getUserName());
            myViewHolder.txtUserMobile.setText("Mobile - "+singleObj.getUserMobile());

            myViewHolder.txtGetOrderDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDetails.callback(singleObj);
                }
            });


            myViewHolder.txtAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        accept.callback(singleObj);
                }
            });

            myViewHolder.txtReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reject.callback(singleObj);
                }
            });

            myViewHolder.txtTapToCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+ singleObj.getUserMobile()));
                    context.startActivity(intent);
                }
            });

            // The date is wrapped in its own try block, so a failing date does not skip the total
            // and sweets steps below.
            try {
                myViewHolder.txtOrderDate.setText("Date - "+singleObj.getPendingDateTime());
            }catch (Exception e){
                e.printStackTrace();
            }
            // Sums the line amounts of every food item to get the order total. An order with no
            // items totals 0.
            double amount = 0;
            for (int j = 0 ;j < singleObj.getFoodItem().size() ;j++){
                amount =amount + singleObj.getFoodItem().get(j).getAmt();
            }

            // one piece of sweets per 150 of order amount
            int sweets = (int) (amount/150);
            // The cast truncates toward zero: a total of 320 gives 2.13, so 2 pieces, and any
            // total under 150 gives 0 and hides the note. Visibility is set in both branches
            // because the holder may be recycled from a row that showed the note.
            if (sweets > 0){
                myViewHolder.txtNumberOfSweets.setVisibility(View.VISIBLE);
                myViewHolder.txtNumberOfSweets.setText("Keep the "+sweets+" Piece of sweets ready to be provided to that customer.");

            }else {
                myViewHolder.txtNumberOfSweets.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUserName,txtUserMobile,txtGetOrderDetails,txtAccept,txtReject,txtOrderDate,txtTapToCall,
                txtNumberOfSweets;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtUserName =itemView.findViewById(R.id.txtUserName);
            txtUserMobile =itemView.findViewById(R.id.txtUserMobile);
            txtGetOrderDetails =itemView.findViewById(R.id.txtGetOrderDetails);
            txtAccept =itemView.findViewById(R.id.txtAccept);
            txtReject =itemView.findViewById(R.id.txtReject);
            txtOrderDate =itemView.findViewById(R.id.txtOrderDate);
            txtTapToCall =itemView.findViewById(R.id.txtTapToCall);
            txtNumberOfSweets =itemView.findViewById(R.id.txtNumberOfSweets);
        }
    }
}
