/*
 * Lists gifted driver-thali records as cards showing the hotel name, voucher code, price and
 * payment date, and passes the tapped record to a listener. RecyclerView inflates each row through
 * onCreateViewHolder, fills it and sets its click handler in onBindViewHolder, and sizes the list
 * from getItemCount. The list passed to the constructor is read directly on every bind, so the
 * caller owns its contents.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.GiftedDriverThaliResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GiftedDriverThaliAdapter extends RecyclerView.Adapter<GiftedDriverThaliAdapter.MyViewHolder> {

    private Context context;
    private List<GiftedDriverThaliResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public GiftedDriverThaliAdapter(Context context, List<GiftedDriverThaliResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Passing false to inflate leaves it to RecyclerView to attach the row to the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_gifted_driver_thalis, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {

        // singleObj is final so the click listener can capture it. A null entry skips all text
        // filling but still gets a click handler, which then passes null.
        final GiftedDriverThaliResponse.Datum singleObj = dataList.get(position);
        if (singleObj != null) {
            try {

                // All four fields follow the same rule. A null or empty value gives "", which
                // clears text left by a recycled row. Any other value is shown after a fixed
                // label, except the hotel name, which has no label. For example, price "120" shows
                // as "PRICE:-  120".
                if (TextUtils.isEmpty(singleObj.getHotelName())) {
                    holder.txtHotelName.setText("");
                } else {
                    holder.txtHotelName.setText(singleObj.getHotelName());
                }

                if (TextUtils.isEmpty(singleObj.getDriverThaliVoucherCode())) {
                    holder.txtVoucherCode.setText("");
                } else {
                    holder.txtVoucherCode.setText("VOUCHER CODE:-  " + singleObj.getDriverThaliVoucherCode());
                }

                if (TextUtils.isEmpty(singleObj.getDriverThaliItemPrice())) {
                    holder.txtPrice.setText("");
                } else {
                    holder.txtPrice.setText("PRICE:-  " + singleObj.getDriverThaliItemPrice());
                }

                if (TextUtils.isEmpty(singleObj.getDriverThaliPaymentDate())) {
                    holder.txtDate.setText("");
                } else {
                    holder.txtDate.setText("DATE:-  " + singleObj.getDriverThaliPaymentDate());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is set again on each bind, so a recycled card reports its current record.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(singleObj);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Its size is read fresh on every call.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtHotelName;
        TextView txtVoucherCode;
        TextView txtPrice;
        TextView txtDate;
        CardView cardView;

        /**
         * The view lookups run once for each inflated row, so rebinding a recycled row does not
         * repeat findViewById.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            txtHotelName = itemView.findViewById(R.id.txtHotelName);
            txtVoucherCode = itemView.findViewById(R.id.txtVoucherCode);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtDate = itemView.findViewById(R.id.txtDate);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
