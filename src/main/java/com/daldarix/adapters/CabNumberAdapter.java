/*
 * Lists vehicle numbers in a one-line row layout and passes the tapped entry to a listener.
 * filterList swaps in a new list and redraws every row, so any searching or filtering is done by
 * the caller.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.CabNumberResponse;

import java.util.List;

public class CabNumberAdapter extends RecyclerView.Adapter<CabNumberAdapter.MyViewHolder> {

    private Context context;
    private List<CabNumberResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public CabNumberAdapter(Context context, List<CabNumberResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_roles, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Keeps a reference to the given list instead of copying it, and notifyDataSetChanged rebinds
     * every visible row. Passing the full list again restores the unfiltered view.
     */
    public void filterList(List<CabNumberResponse.Datum> filteredList) {
        dataList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        CabNumberResponse.Datum singleObj = dataList.get(position);
        // A null entry skips setting the text, and the listener below then passes null to the
        // callback.
        if (singleObj != null) {
            try {
                // Covers both a null and an empty number, and shows a blank row for either.
                if (TextUtils.isEmpty(singleObj.getDriverVehicleNo())) {
                    holder.txtRoleName.setText("");
                } else {
                    holder.txtRoleName.setText(singleObj.getDriverVehicleNo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set on every bind, so a recycled card reports the entry now at this position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which after filterList is the filtered one.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtRoleName;
        CardView cardView;

        MyViewHolder(View view) {
            super(view);

            txtRoleName = view.findViewById(R.id.txtRoleName);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
