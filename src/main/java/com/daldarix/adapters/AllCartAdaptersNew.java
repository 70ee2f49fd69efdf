/*
 * Shows cart entries with a price-times-quantity line, a count and plus and minus controls,
 * keeping quantities in cartQuantityBeanList, which runs parallel to dataList by index. Plus
 * replaces the row's quantity bean with one a unit higher and reports the item to foodAddListener.
 * Minus steps down the same way and reports to foodRemoveListener, except at quantity 1, where it
 * removes the row from both lists and reports to genericListenerEvent instead. Both lists are the
 * caller's own objects, so the caller sees every change.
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
import com.daldarix.beans.CartQuantityBean;
import com.daldarix.db.FoodCart;
import com.daldarix.interfaces.FoodAddListener;
import com.daldarix.interfaces.FoodRemoveListener;
import com.daldarix.interfaces.GenericListenerEvent;

import java.util.List;

public class AllCartAdaptersNew extends RecyclerView.Adapter<AllCartAdaptersNew.MyViewHolder> {

    public List<FoodCart> dataList;
    /**
     * Index i holds the quantity of dataList's item i; removeAt and add keep this pairing, and
     * binding reads both lists at the same position, so they must arrive with equal lengths.
     */
    public List<CartQuantityBean> cartQuantityBeanList;
    private FoodAddListener foodAddListener;
    private FoodRemoveListener foodRemoveListener;
    private Context context;
    private GenericListenerEvent genericListenerEvent;

    public AllCartAdaptersNew(Context context, List<FoodCart> dataList, FoodAddListener foodAddListener,
                              FoodRemoveListener foodRemoveListener, List<CartQuantityBean> cartQuantityBeanList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.foodAddListener = foodAddListener;
        this.foodRemoveListener = foodRemoveListener;
        this.cartQuantityBeanList = cartQuantityBeanList;
        this.genericListenerEvent = genericListenerEvent;
    }

    /**
     * Removes the same index from both lists before notifying, so each item still lines up with
     * its quantity afterwards.
     */
    private void removeAt(int position) {
        dataList.remove(position);
        cartQuantityBeanList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dataList.size());
    }

    /**
     * Swaps in a new bean at position instead of changing the old one, then rebinds only that row;
     * e.g. a quantity of 2 at index 3 becomes a new bean of 3 at index 3, and the row then shows
     * 3.
     */
    public void add(CartQuantityBean cartQuantityBean, int position) {
        cartQuantityBeanList.remove(position);
        cartQuantityBeanList.add(position, cartQuantityBean);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_cart_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final FoodCart item = dataList.get(position);
        final CartQuantityBean cartQuantityBean = cartQuantityBeanList.get(position);

        holder.txtFoodName.setText(item.getItem());
        // With a unit price of 50 and quantity 2 this shows the rs string followed by 50 X2.
        holder.txtFoodPrice.setText(context.getString(R.string.rs) + String.valueOf(item.getFoodPrice() + " X" + cartQuantityBean.getQuantity()));
        holder.txtCount.setText(String.valueOf(cartQuantityBean.getQuantity()));

        // The click handlers read the position back from these tags, which each bind rewrites when
        // the holder is reused for another row.
        holder.txtCount.setTag(position);
        holder.txtPlus.setTag(position);
        holder.txtMinus.setTag(position);

        holder.txtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos = (Integer) holder.txtPlus.getTag();

                CartQuantityBean itemQuantity = cartQuantityBeanList.get(pos);

                CartQuantityBean newQuantity = new CartQuantityBean(itemQuantity.getQuantity() + 1);

                add(newQuantity, pos);

                foodAddListener.callback(item);
            }
        });

        holder.txtMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos = (Integer) holder.txtMinus.getTag();

                CartQuantityBean itemQuantity = cartQuantityBeanList.get(pos);

                // A minus at quantity 1 drops the whole row instead of leaving 0, so this control
                // never sets a quantity of 0; this branch finds the row by getAdapterPosition,
                // while the else branch uses the tagged position.
                if (itemQuantity.getQuantity() == 1) {
                    removeAt(holder.getAdapterPosition());
                    genericListenerEvent.callback(item);
                } else {
                    CartQuantityBean newQuantity = new CartQuantityBean(itemQuantity.getQuantity() - 1);
                    add(newQuantity, pos);
                    foodRemoveListener.callback(item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txtFoodName, txtFoodPrice, txtCount, txtMinus, txtPlus;

        MyViewHolder(View itemView) {
            super(itemView);
            txtFoodName = itemView.findViewById(R.id.txtFoodName);
            txtFoodPrice = itemView.findViewById(R.id.txtFoodPrice);
            txtMinus = itemView.findViewById(R.id.txtMinus);
            txtCount = itemView.findViewById(R.id.txtCount);
            txtPlus = itemView.findViewById(R.id.txtPlus);
        }
    }
}
