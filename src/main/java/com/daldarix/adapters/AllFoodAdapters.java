/*
 * Shows a menu's food items with an image, capitalized name, price and a quantity count with plus
 * and minus controls; the add-to-cart control just triggers plus. Quantities live in
 * cartQuantityBeanList, parallel to dataList by index, and each change goes through add, which
 * replaces the bean at that index and rebinds the row. Plus reports the item to foodAddListener
 * and minus to foodRemoveListener. Rows are never removed here, and the count stops at 0.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.beans.CartQuantityBean;
import com.daldarix.interfaces.FoodAddListener;
import com.daldarix.interfaces.FoodRemoveListener;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AllFoodCategoryAndFood;
import com.daldarix.utils.CommonConstants;
import com.daldarix.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AllFoodAdapters extends RecyclerView.Adapter<AllFoodAdapters.MyViewHolder> {

    private Context context;
    private List<AllFoodCategoryAndFood.HotelMenu.FoodItem> dataList;
    /**
     * Entry i holds the quantity of dataList's item i, so both lists must have the same length;
     * the caller's list is changed in place.
     */
    private List<CartQuantityBean> cartQuantityBeanList;
    private FoodAddListener foodAddListener;
    private FoodRemoveListener foodRemoveListener;
    private GenericListenerEvent genericListenerEvent;

    /*------------------------------------ images holder -----------------------------------------*/

    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /*--------------------------------------------------------------------------------------------*/

    public AllFoodAdapters(Context context, List<AllFoodCategoryAndFood.HotelMenu.FoodItem> dataList,
                           FoodAddListener foodAddListener, FoodRemoveListener foodRemoveListener, List<CartQuantityBean> cartQuantityBeanList) {
        this.context = context;
        this.dataList = dataList;
        this.foodAddListener = foodAddListener;
        this.foodRemoveListener = foodRemoveListener;
        this.cartQuantityBeanList = cartQuantityBeanList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final AllFoodCategoryAndFood.HotelMenu.FoodItem item = dataList.get(position);
        final CartQuantityBean cartQuantityBean = cartQuantityBeanList.get(position);
        // The image address is BASE_URL_FOOD_IMAGES followed by the item's image file name; the
        // class's options let the loader reuse its memory and disk caches when rows are bound
        // again.
        ImageLoader.getInstance().displayImage(CommonConstants.BASE_URL_FOOD_IMAGES + item.getFoodImage(), holder.imgFood, options);
        holder.txtFoodName.setText(CommonUtils.capitalize(item.getItem()));
        holder.txtFoodPrice.setText(context.getString(R.string.rs) + item.getFoodPrice());
        holder.txtAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one, as the plus does.
                holder.txtPlus.performClick();
            }
        });

        holder.txtCount.setText(String.valueOf(cartQuantityBean.getQuantity()));

        // The handlers below read these tags rather than the position parameter; each bind
        // rewrites them, so a reused holder acts on its current row.
        holder.txtCount.setTag(position);
        holder.txtPlus.setTag(position);
        holder.txtMinus.setTag(position);

        holder.txtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Integer pos = (Integer) holder.txtPlus.getTag();

                CartQuantityBean itemQuantity = cartQuantityBeanList.get(pos);

                // Both branches add one and report the item, so going from 0 to 1 behaves like any
                // other step; e.g. a quantity of 2 at index 5 becomes a new bean of 3 there, and
                // foodAddListener gets the item once.
                if (itemQuantity.getQuantity() == 0) {
                    CartQuantityBean newQuantity = new CartQuantityBean(itemQuantity.getQuantity() + 1);
                    add(newQuantity, pos);
                    foodAddListener.callback(item);
                } else {
                    CartQuantityBean newQuantity = new CartQuantityBean(itemQuantity.getQuantity() + 1);
                    add(newQuantity, pos);
                    foodAddListener.callback(item);
                }

            }
        });

        holder.txtMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos = (Integer) holder.txtMinus.getTag();

                CartQuantityBean itemQuantity = cartQuantityBeanList.get(pos);
                // At 0 the tap does nothing and no listener fires, so the count never drops below
                // 0; a quantity of 1 goes to 0 and reports the item to foodRemoveListener once.
                if (itemQuantity.getQuantity() != 0) {
                    CartQuantityBean newQuantity = new CartQuantityBean(itemQuantity.getQuantity() - 1);
                    add(newQuantity, pos);
                    foodRemoveListener.callback(item);
                }
            }
        });


    }

    /**
     * Replaces the bean at position with the new one, keeping the list's length and order, and
     * rebinds only that row so its count shows the new value.
     */
    public void add(CartQuantityBean cartQuantityBean, int position) {
        cartQuantityBeanList.remove(position);
        cartQuantityBeanList.add(position, cartQuantityBean);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txtFoodName, txtFoodPrice, txtAddToCart, txtCount, txtMinus, txtPlus;
        ImageView imgFood;

        MyViewHolder(View itemView) {
            super(itemView);
            imgFood = itemView.findViewById(R.id.imgFood);
            txtFoodName = itemView.findViewById(R.id.txtFoodName);
            txtFoodPrice = itemView.findViewById(R.id.txtFoodPrice);
            txtAddToCart = itemView.findViewById(R.id.txtAddToCart);
            txtMinus = itemView.findViewById(R.id.txtMinus);
            txtCount = itemView.findViewById(R.id.txtCount);
            txtPlus = itemView.findViewById(R.id.txtPlus);
        }
    }
}
