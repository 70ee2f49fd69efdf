/*
 * Lists user roles by name in tappable cards and hands the tapped role object to the listener
 * given at construction. Rows come from one layout, and each bind sets the name text and replaces
 * the card's click listener.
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
import com.daldarix.responsemodels.GetRolesResponse;

import java.util.List;

public class RolesAdapter extends RecyclerView.Adapter<RolesAdapter.MyViewHolder> {

    private Context context;
    private List<GetRolesResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public RolesAdapter(Context context, List<GetRolesResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public RolesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_roles, parent, false);
        return new RolesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RolesAdapter.MyViewHolder holder, int position) {

        GetRolesResponse.Datum singleObj  = dataList.get(position);
        // A null entry skips the text step but still gets a click listener, which then passes null
        // to the callback.
        if (singleObj!=null){
            try {
                // An empty or null name is set to an empty string explicitly, so a recycled row
                // does not keep the previous role's name.
                if (TextUtils.isEmpty(singleObj.getUserRollName())){
                    holder.txtRoleName.setText("");
                }else {
                    holder.txtRoleName.setText(singleObj.getUserRollName());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The listener uses the item captured at this bind, so each card reports its own role.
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

        MyViewHolder(View itemView) {
            super(itemView);
            txtRoleName = itemView.findViewById(R.id.txtRoleName);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
