/*
 * Shows food categories by meal name in a one-line row and passes the tapped category object to a
 * listener.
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
import com.daldarix.responsemodels.AllFoodCategoryResponse;

import java.util.List;

public class FoodCategoryAdapter extends RecyclerView.Adapter<FoodCategoryAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference and never replaced, so changes made by the caller appear only after a
     * notify call.
     */
    private List<AllFoodCategoryResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public FoodCategoryAdapter(Context context, List<AllFoodCategoryResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_roles, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        AllFoodCategoryResponse.Datum singleObj = dataList.get(position);
        // A null entry skips the name, and the listener below then passes null to the callback.
        if (singleObj != null) {
            try {
                // A null or empty meal name shows as a blank row.
                if (TextUtils.isEmpty(singleObj.getMealName())) {
                    holder.txtRoleName.setText("");
                } else {
                    holder.txtRoleName.setText(singleObj.getMealName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set on every bind, so a recycled card always reports the category now at this position,
        // not the one it first showed.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry, including null entries.
        return dataList.size();
    }

    /**
     * Holds the name and card views, which are looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtRoleName;
        CardView cardView;

        MyViewHolder(View view) {
            super(view);

            txtRoleName = view.findViewById(R.id.txtRoleName);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
