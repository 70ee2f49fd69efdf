/*
 * Lists food items as cart rows, each showing the item name and its price after the rs string,
 * with a remove control. Removing a row deletes the item from dataList, which is the same list
 * object the constructor received. It then updates the RecyclerView and reports the removed
 * position through genericListenerEvent.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AllFoodCategoryAndFood;

import java.util.List;

public class AllCartAdapters extends RecyclerView.Adapter<AllCartAdapters.MyViewHolder> {

    /**
     * Public and shared with the caller, so a removal here is visible to anything else holding
     * this list.
     */
    public List<AllFoodCategoryAndFood.HotelMenu.FoodItem> dataList;
    private Context context;
    private GenericListenerEvent genericListenerEvent;

    public AllCartAdapters(Context context, List<AllFoodCategoryAndFood.HotelMenu.FoodItem> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    /**
     * Removes before notifying, so the item count already matches when RecyclerView asks for it;
     * the range change then rebinds rows from position on so they show their shifted contents,
     * e.g. removing index 1 of 4 rebinds from index 1.
     */
    private void removeAt(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dataList.size());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final AllFoodCategoryAndFood.HotelMenu.FoodItem item = dataList.get(position);
        holder.txtFoodName.setText(item.getItem());
        holder.txtFoodPrice.setText(context.getString(R.string.rs) + item.getFoodPrice());
        holder.txtRemoveToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called after removeAt has already run, and is given the position
                // that was removed.
                int position = holder.getAdapterPosition();
                // Reads the holder's position at click time, not the one from binding, because
                // earlier removals may have shifted this row.
                removeAt(position);
                genericListenerEvent.callback(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txtFoodName, txtRemoveToCart, txtFoodPrice;

        MyViewHolder(View itemView) {
            super(itemView);
            txtFoodName = itemView.findViewById(R.id.txtFoodName);
            txtRemoveToCart = itemView.findViewById(R.id.txtRemoveToCart);
            txtFoodPrice = itemView.findViewById(R.id.txtFoodPrice);
        }
    }
}
