/*
 * Shows food-item records from a category response as tappable cards, one food name per row, and
 * passes the tapped record to a listener supplied by the caller. RecyclerView calls
 * onCreateViewHolder to inflate a row, onBindViewHolder to fill it and attach its click handler,
 * and getItemCount to size the list. The constructor stores the caller's list itself, not a copy,
 * so every bind and count reads the caller's current contents.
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
import com.daldarix.responsemodels.GetFoodItemsCategoryWise;

import java.util.List;

public class FoodItemsAdapter extends RecyclerView.Adapter<FoodItemsAdapter.MyViewHolder> {

    private Context context;
    private List<GetFoodItemsCategoryWise.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public FoodItemsAdapter(Context context, List<GetFoodItemsCategoryWise.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false to inflate leaves it to RecyclerView to attach the row to the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_roles, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // singleObj is final so the click listener below can capture it. For a null entry the text
        // step is skipped, so the row keeps whatever text it last showed, but the click handler is
        // still attached.
        final GetFoodItemsCategoryWise.Datum singleObj = dataList.get(position);
        if (singleObj != null) {
            try {
                // A null or empty name is written as "" instead of being skipped, so a recycled
                // row never keeps the previous item's name.
                if (TextUtils.isEmpty(singleObj.getFoodName())) {
                    holder.txtRoleName.setText("");
                } else {
                    holder.txtRoleName.setText(singleObj.getFoodName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is set again on every bind, so a recycled card reports the item it shows
        // now and not the one it showed before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(singleObj);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Its size is read on each call, so changes the caller makes to
        // the list count at once.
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
