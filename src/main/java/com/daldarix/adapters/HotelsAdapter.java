/*
 * Lists hotel records as tappable cards, each showing only the hotel name, and passes the tapped
 * record to a listener. It reuses the shared roles row layout, so the holder expects txtRoleName
 * and cardView ids in it. RecyclerView inflates through onCreateViewHolder, fills and sets click
 * handlers in onBindViewHolder, and sizes from getItemCount, all reading the list passed to the
 * constructor.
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
import com.daldarix.responsemodels.AllHotelsResponse;

import java.util.List;

public class HotelsAdapter extends RecyclerView.Adapter<HotelsAdapter.MyViewHolder> {

    private Context context;
    private List<AllHotelsResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public HotelsAdapter(Context context, List<AllHotelsResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_roles, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // singleObj is final so the click listener can capture it. A null entry skips the text
        // step, leaving the recycled row's old name, but still gets a click handler that passes
        // null.
        final AllHotelsResponse.Datum singleObj = dataList.get(position);
        if (singleObj != null) {
            try {
                // A null or empty hotel name is written as "" so a recycled card does not keep the
                // previous name.
                if (TextUtils.isEmpty(singleObj.getHotelName())) {
                    holder.txtRoleName.setText("");
                } else {
                    holder.txtRoleName.setText(singleObj.getHotelName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is set again on each bind, so a recycled card reports the hotel it shows
        // now.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(singleObj);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Its size is read on each call.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtRoleName;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtRoleName = itemView.findViewById(R.id.txtRoleName);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
