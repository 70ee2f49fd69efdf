/*
 * Shows vehicle type records as tappable cards in a RecyclerView, with each row showing the
 * vehicle name. RecyclerView inflates rows through onCreateViewHolder and fills them through
 * onBindViewHolder, which sets the label and attaches a click listener that forwards that row's
 * record to the GenericListenerEvent. The adapter keeps the caller's list reference, so the rows
 * track that list's contents.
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
import com.daldarix.responsemodels.VehicleTypeResponse;

import java.util.List;

public class VehicleTypeAdapter extends RecyclerView.Adapter<VehicleTypeAdapter.MyViewHolder> {

    private Context context;
    /**
     * Must not be null, since getItemCount reads its size; entries may be null.
     */
    private List<VehicleTypeResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public VehicleTypeAdapter(Context context,
                              List<VehicleTypeResponse.Datum> dataList,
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

        // Kept final for capture by the click listener below; each bind installs a fresh listener
        // tied to this position's record.
        final VehicleTypeResponse.Datum singleObj = dataList.get(position);

        if (singleObj != null) {
            try {
                // Both a null and an empty vehicle name show as an empty label, so stale text from
                // a recycled row never stays visible.
                if (TextUtils.isEmpty(singleObj.getVehicleName()))
                    holder.txtRoleName.setText("");
                else
                    holder.txtRoleName.setText(singleObj.getVehicleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped row's VehicleTypeResponse.Datum to the listener.
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's label and card, looked up once when the row is inflated.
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
