/*
 * Lists menu categories as cards, each showing the category name, and passes the tapped HotelMenu
 * to genericListenerEvent. Binding only sets text and a click handler, so the list the constructor
 * receives is never changed here.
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
import com.daldarix.responsemodels.AllFoodCategoryAndFood;

import java.util.List;

public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.MyViewHolder> {
    private Context context;
    private List<AllFoodCategoryAndFood.HotelMenu> dataList;
    private GenericListenerEvent genericListenerEvent;

    public AllCategoryAdapter(Context context, List<AllFoodCategoryAndFood.HotelMenu> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the row_layout_roles layout, whose txtRoleName and cardView views the holder
        // looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_roles, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AllFoodCategoryAndFood.HotelMenu item = dataList.get(position);
        // A null item skips the text update, so a reused row keeps its old text, and the card tap
        // then reports null.
        if (item != null) {
            try {
                // An empty or null name sets an empty string rather than skipping, so a reused row
                // does not keep another category's name.
                if (TextUtils.isEmpty(item.getMealCat())) {
                    holder.txtRoleName.setText("");
                } else {
                    holder.txtRoleName.setText(item.getMealCat());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The whole card is the tap target; the item is captured at bind time, so a tap reports
        // the category last bound to that row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(item);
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
