/*
 * Shows vehicle company records as tappable cards in a RecyclerView, one company name per row.
 * RecyclerView calls onCreateViewHolder to inflate the row layout, then calls onBindViewHolder for
 * each position to fill in the name and attach a click listener that passes the bound record to
 * the supplied GenericListenerEvent. The adapter keeps the list reference it was given, so the row
 * count and contents follow whatever that list holds when RecyclerView asks.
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
import com.daldarix.responsemodels.AllVehicleResponse;

import java.util.List;

public class VehicleCompanyAdapter extends RecyclerView.Adapter<VehicleCompanyAdapter.MyViewHolder> {

    private Context context;
    /**
     * Read by both getItemCount and onBindViewHolder, so it must be non-null; individual entries
     * may be null.
     */
    private List<AllVehicleResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public VehicleCompanyAdapter(Context context,
                                 List<AllVehicleResponse.Datum> dataList,
                                 GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_roles, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Declared final so the anonymous click listener below can capture it; each bind replaces
        // the listener, so a recycled holder reports the record now at its position.
        final AllVehicleResponse.Datum singleObj = dataList.get(position);

        if (singleObj != null) {
            try {
                // A null or empty name sets an explicit empty string, so a recycled row does not
                // keep the previous company's text.
                if (TextUtils.isEmpty(singleObj.getVehicleCompanyName()))
                    holder.txtRoleName.setText("");
                else
                    holder.txtRoleName.setText(singleObj.getVehicleCompanyName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the whole Datum, not just the name, so the listener can read any of
                // its fields.
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the two views once per inflated row so that binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtRoleName;
        CardView cardView;

        MyViewHolder(View itemView) {
            super(itemView);
            txtRoleName = itemView.findViewById(R.id.txtRoleName);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
