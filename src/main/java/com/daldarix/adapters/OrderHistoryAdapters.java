/*
 * Lists the food items of a past order as plain text rows of name, price and quantity, with no
 * images or click handling. Rows are created from one layout and filled by position from dataList,
 * which is public so callers can reach it directly.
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
import com.daldarix.responsemodels.OrderHistoryResponse;

import java.util.List;

public class OrderHistoryAdapters extends RecyclerView.Adapter<OrderHistoryAdapters.MyViewHolder> {

    private Context context;
    public List<OrderHistoryResponse.OrderHistory.FoodItem> dataList;
    private GenericListenerEvent genericListenerEvent;

    public OrderHistoryAdapters(Context context, List<OrderHistoryResponse.OrderHistory.FoodItem> dataList,GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_order_history, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // No null check is made here, so the item at this position must be non-null or the getter
        // calls below throw.
        OrderHistoryResponse.OrderHistory.FoodItem singleObj = dataList.get(position);

        holder.txtFoodName.setText(singleObj.getFoodName());
        // The price is the rs string resource followed directly by the price value, with no space
        // between them. For example, a price of 120 shows the resource text immediately followed
        // by 120.
        holder.txtFoodPrice.setText(context.getString(R.string.rs)+singleObj.getFoodPrice());
        holder.txtQuantity.setText("Quantity- "+singleObj.getFoodQuantity());
    }

    @Override
    public int getItemCount() {
       return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txtFoodName,txtQuantity,txtFoodPrice;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFoodName = itemView.findViewById(R.id.txtFoodName);
            txtQuantity = itemView.findViewById(R.id.txtQuantity);
            txtFoodPrice = itemView.findViewById(R.id.txtFoodPrice);
        }
    }
}
