/*
 * Lists past orders, each row showing the hotel name, the order id, a rating card and the payment
 * date split into full month name, two-digit day and four-digit year. Tapping the title, the order
 * id or the right-hand layout sends the order to genericListenerEvent. Tapping the rating card
 * sends it to genericListenerEventRate. Reading an order's fields is wrapped in catches that only
 * log, so a failure leaves the remaining views of that row as last bound.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.OrderHistoryResponse;
import com.daldarix.utils.CommonUtils;

import java.util.List;

public class AllOrderHistoryAdapter extends RecyclerView.Adapter<AllOrderHistoryAdapter.MyViewHolder> {

    private Context context;
    private List<OrderHistoryResponse.OrderHistory> dataList;
    private GenericListenerEvent genericListenerEvent;
    /**
     * Receives only rating-card taps; the other three tap targets use genericListenerEvent.
     */
    private GenericListenerEvent genericListenerEventRate;

    public AllOrderHistoryAdapter(Context context, List<OrderHistoryResponse.OrderHistory> dataList,
                                  GenericListenerEvent genericListenerEvent, GenericListenerEvent genericListenerEventRate) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
        this.genericListenerEventRate = genericListenerEventRate;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_my_orders, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final OrderHistoryResponse.OrderHistory item = dataList.get(position);

        if (item != null) {
            // getOrderDetails is read again for each field; if it or the hotel name check throws,
            // the outer catch logs it, and every later field in this block keeps what the reused
            // row last showed.
            try {
                if (TextUtils.isEmpty(item.getOrderDetails().getHotelName())) {
                    holder.txtTitle.setText("");
                } else {
                    holder.txtTitle.setText("Hotel Name- " + item.getOrderDetails().getHotelName());
                }

                holder.txtMessage.setText("Order Id- " + item.getOrderDetails().getOrderId());

                // Each date part parses the payment date with the pattern yyyy-MM-dd HH:mm:ss
                // inside its own catch, so a failure there leaves just that one view unchanged
                // while the others still try.
                try {
                    holder.txtMonthName.setText(DateFormat.format("MMMM", CommonUtils.stringToDate(item.getOrderDetails().getPaymentDate(), "yyyy-MM-dd HH:mm:ss")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    holder.txtDateName.setText(DateFormat.format("dd", CommonUtils.stringToDate(item.getOrderDetails().getPaymentDate(), "yyyy-MM-dd HH:mm:ss")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    holder.txtYearName.setText(DateFormat.format("yyyy", CommonUtils.stringToDate(item.getOrderDetails().getPaymentDate(), "yyyy-MM-dd HH:mm:ss")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A rating whose text is exactly "1" hides the rating card and any other text
                // shows it; a null rating throws into the outer catch, leaving the card's
                // visibility as before.
                if (item.getOrderDetails().getHotelRating().toString().equalsIgnoreCase("1")) {
                    holder.cardViewRating.setVisibility(View.GONE);
                } else {
                    holder.cardViewRating.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Three separate tap targets report the same order, captured at bind time, to
        // genericListenerEvent; they are set outside the null check, so a null order is reported
        // as null.
        holder.txtMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(item);
            }
        });

        holder.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(item);
            }
        });

        holder.linearLayoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(item);
            }
        });

        holder.cardViewRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEventRate.callback(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtMessage, txtMonthName, txtYearName, txtDateName;
        CardView cardView, cardViewRating;
        RelativeLayout linearLayoutRight;

        MyViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtMonthName = itemView.findViewById(R.id.txtMonthName);
            txtYearName = itemView.findViewById(R.id.txtYearName);
            txtDateName = itemView.findViewById(R.id.txtDateName);
            cardView = itemView.findViewById(R.id.cardView);
            cardViewRating = itemView.findViewById(R.id.cardViewRating);
            linearLayoutRight = itemView.findViewById(R.id.linearLayoutRight);


        }
    }
}
