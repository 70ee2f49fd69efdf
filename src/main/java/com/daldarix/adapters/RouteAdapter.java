/*
 * Lists routes by their start location in cards and reports a tapped route to the listener. It
 * reuses the roles row layout and its txtRoleName view. filterList lets a caller swap in a
 * filtered list, after which every row is rebound from it.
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
import com.daldarix.responsemodels.AllRouteResponse;

import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.MyViewHolder> {

    private Context context;
    private List<AllRouteResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public RouteAdapter(Context context, List<AllRouteResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_roles, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds every
     * row. A null list would make getItemCount throw when it calls size.
     */
    public void filterList(List<AllRouteResponse.Datum> filterdNames) {
        this.dataList = filterdNames;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        AllRouteResponse.Datum singleObj  = dataList.get(position);
        if (singleObj!=null){
            try {
                // A null or empty start location shows as empty text, which clears whatever a
                // recycled row held.
                if (TextUtils.isEmpty(singleObj.getHotelVehicleStartloc())){
                    holder.txtRoleName.setText("");
                }else {
                    holder.txtRoleName.setText(singleObj.getHotelVehicleStartloc());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The listener is set even for a null entry, in which case the callback receives null.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
      return dataList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtRoleName;
        CardView cardView;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtRoleName = itemView.findViewById(R.id.txtRoleName);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
