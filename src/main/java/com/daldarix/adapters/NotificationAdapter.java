/*
 * Shows notifications as cards with a title and a message, and passes the tapped notification
 * record to a listener. RecyclerView inflates rows through onCreateViewHolder, fills them in
 * onBindViewHolder, and sizes the list from getItemCount. The list passed to the constructor is
 * read directly, so the caller owns it.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.NotificationsResponse;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context context;
    private List<NotificationsResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public NotificationAdapter(Context context, List<NotificationsResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the inflated row to the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_notification, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // There is no null check or try block, so a null entry or a throwing getter fails the
        // bind. Title and message are shown exactly as the getters return them.
        final NotificationsResponse.Datum singleObj = dataList.get(position);
        holder.txtTitle.setText(singleObj.getNotTittle());
        holder.txtMessage.setText(singleObj.getNotMessage());


        // The listener is set again on each bind so a recycled card passes its current record.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(singleObj);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null when the count is read.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtMessage;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
