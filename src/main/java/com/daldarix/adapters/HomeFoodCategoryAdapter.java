/*
 * Shows food categories as rows, each with a title and a drawable icon taken from its bean, and
 * passes the tapped bean to a listener. Binding has no null check and no empty-text handling: the
 * bean's values go straight into setText and setImageResource. The list given to the constructor
 * is read directly by both onBindViewHolder and getItemCount, so the caller owns it.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.beans.FoodCategoryBean;
import com.daldarix.interfaces.GenericListenerEvent;

import java.util.List;

public class HomeFoodCategoryAdapter extends RecyclerView.Adapter<HomeFoodCategoryAdapter.MyViewHolder> {

    private Context context;
    private List<FoodCategoryBean> dataList;
    private GenericListenerEvent genericListenerEvent;

    public HomeFoodCategoryAdapter(Context context, List<FoodCategoryBean> dataList,
                                   GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the inflated row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null entry throws here because nothing guards it. getFoodCategoryIcon's value is
        // passed to setImageResource as a drawable resource id.
        final FoodCategoryBean singleObj = dataList.get(position);
        holder.txtFoodCategoryTitle.setText(singleObj.getFoodCategoryTitle());
        holder.imgFoodCategory.setImageResource(singleObj.getFoodCategoryIcon());
        // The click area is the whole row layout, not just the icon or title. The listener is set
        // again on each bind, so a recycled row reports its current bean.
        holder.relativeLayoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(singleObj);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null when RecyclerView asks for the count.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayoutRow;
        AppCompatTextView txtFoodCategoryTitle;
        AppCompatImageView imgFoodCategory;

        /**
         * All three views must exist in the food-category row layout, because binding uses them
         * without checks.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayoutRow = itemView.findViewById(R.id.relativeLayoutRow);
            txtFoodCategoryTitle = itemView.findViewById(R.id.txtFoodCategoryTitle);
            imgFoodCategory = itemView.findViewById(R.id.imgFoodCategory);
        }
    }
}
