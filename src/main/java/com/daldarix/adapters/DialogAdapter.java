/*
 * Shows a plain list of strings, one per row in a one-line layout, and passes the tapped string to
 * a listener.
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

import java.util.ArrayList;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, so the caller must notify the adapter after changing it.
     */
    private ArrayList<String> dataList;
    private GenericListenerEvent genericListenerEvent;

    public DialogAdapter(Context context, ArrayList<String> dataList, GenericListenerEvent genericListenerEvent) {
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

        String singleObj = dataList.get(position);
        try {
            // TextUtils.isEmpty is true for both null and an empty string, so either one takes the
            // blank branch.
            if (TextUtils.isEmpty(singleObj)) {
                holder.txtRoleName.setText("");
            } else {
                holder.txtRoleName.setText(singleObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaced on each bind, so a recycled row sends the string now at its position, including
        // null.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry, duplicates included.
        return dataList.size();
    }

    /**
     * Caches the text and card views when the holder is created.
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
