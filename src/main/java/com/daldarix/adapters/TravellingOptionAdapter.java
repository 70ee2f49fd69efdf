/*
 * Lists travelling option records as single-line rows in the shared role-row layout, showing each
 * vehicle name, and passes the tapped record to the supplied listener. Both the item count and
 * binding read the caller's list directly.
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
import com.daldarix.responsemodels.TravellingOptionResponse;

import java.util.List;

public class TravellingOptionAdapter extends RecyclerView.Adapter<TravellingOptionAdapter.MyViewHolder> {
    private Context context;
    private List<TravellingOptionResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public TravellingOptionAdapter(Context context, List<TravellingOptionResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_roles, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        // The position always lies below getItemCount, the size of this same list, so get stays in
        // range while the list is unchanged.
        final TravellingOptionResponse.Datum singleObj = dataList.get(i);
        if (singleObj != null) {
            try {
                // Null and empty names both clear the text, so a reused row shows no earlier
                // vehicle name.
                if (TextUtils.isEmpty(singleObj.getVehicleName())) {
                    holder.txtRoleName.setText("");
                } else {
                    holder.txtRoleName.setText(singleObj.getVehicleName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The handler captures this row's record at bind time and is replaced on each rebind. For
        // a null entry it passes null to the listener.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's two views at creation so that binding does no lookups.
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
