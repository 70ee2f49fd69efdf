/*
 * Shows transporter records as tappable cards in a RecyclerView, one transporter name per row,
 * reusing the same row layout as the other list adapters. onCreateViewHolder inflates a row,
 * onBindViewHolder fills the name for a position and wires a click that sends that position's
 * record to the GenericListenerEvent given at construction. The list passed in is stored as is, so
 * getItemCount and binding always reflect its current contents.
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
import com.daldarix.responsemodels.AllTransporterResponse;

import java.util.List;

public class VehicleTransporterAdapter extends RecyclerView.Adapter<VehicleTransporterAdapter.MyViewHolder> {

    private Context context;
    /**
     * Must be non-null because getItemCount calls size() on it; null entries are tolerated during
     * binding.
     */
    private List<AllTransporterResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public VehicleTransporterAdapter(Context context,
                                     List<AllTransporterResponse.Datum> dataList,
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

        // Final so the click listener can capture this position's record; rebinding a recycled
        // holder swaps in a new listener with the new record.
        final AllTransporterResponse.Datum singleObj = dataList.get(position);

        if (singleObj != null) {
            try {
                // getTransName returning null or "" both lead to an empty label, which clears any
                // text left from an earlier binding.
                if (TextUtils.isEmpty(singleObj.getTransName()))
                    holder.txtRoleName.setText("");
                else
                    holder.txtRoleName.setText(singleObj.getTransName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the full transporter Datum for the tapped row.
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();

    }

    /**
     * Caches the label and card views found in the inflated row for reuse on every bind.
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
