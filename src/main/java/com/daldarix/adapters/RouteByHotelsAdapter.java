/*
 * Shows a list of hotel records as single-line rows in the shared role-row layout, each showing
 * the hotel name, and passes the tapped record to the supplied listener. The adapter reads the
 * caller's list directly, both for the item count and for each bind.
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
import com.daldarix.responsemodels.AllHotelsResponseWithoutRoute;

import java.util.List;

public class RouteByHotelsAdapter extends RecyclerView.Adapter<RouteByHotelsAdapter.MyViewHolder> {
    private Context context = null;
    private List<AllHotelsResponseWithoutRoute.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public RouteByHotelsAdapter(Context context, List<AllHotelsResponseWithoutRoute.Datum> dataList, GenericListenerEvent genericListenerEvent) {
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
        // RecyclerView only binds positions below getItemCount, which is the size of this same
        // list, so get stays in range while the list is unchanged.
        final AllHotelsResponseWithoutRoute.Datum singleObj = dataList.get(i);
        if (singleObj != null) {
            try {
                // TextUtils.isEmpty treats null and an empty string alike, and both clear the text
                // so a recycled row never keeps the previous hotel's name.
                if (TextUtils.isEmpty(singleObj.getHotelName())) {
                    holder.txtRoleName.setText("");
                } else {
                    holder.txtRoleName.setText(singleObj.getHotelName());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This handler is set outside the null check, so a null entry still gets one and then
        // passes null to the listener.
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
     * Looks up the row's two views once, when the holder is created, so each bind only sets
     * values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtRoleName;
        CardView cardView;

        MyViewHolder(@NonNull View view) {
            super(view);
            txtRoleName = view.findViewById(R.id.txtRoleName);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
