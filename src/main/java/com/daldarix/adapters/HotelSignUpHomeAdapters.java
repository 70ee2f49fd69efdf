/*
 * Shows title-and-icon cards built from local beans and reports a tap by position, not by object:
 * the listener receives the holder's current adapter position as an int. dataList is public, so
 * callers can read it or replace it directly. Binding and getItemCount both read that field, so a
 * replacement takes effect once RecyclerView rebinds.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.beans.HotelSingUpHomeBean;
import com.daldarix.interfaces.GenericListenerEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HotelSignUpHomeAdapters extends RecyclerView.Adapter<HotelSignUpHomeAdapters.MyViewHolder> {

    private Context context;
    public List<HotelSingUpHomeBean> dataList;
    private GenericListenerEvent genericListenerEvent;

    public HotelSignUpHomeAdapters(Context context, List<HotelSingUpHomeBean> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the inflated card to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_hotel_signup_home, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // There is no null check, so a null bean throws here. getIcon's value is used as a
        // drawable resource id.
        final HotelSingUpHomeBean singleObj = dataList.get(position);
        holder.txtTitle.setText(singleObj.getTitle());
        holder.imgIcon.setImageResource(singleObj.getIcon());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the card is clicked, not captured when it was bound,
                // so the listener gets the index the holder has now. RecyclerView returns
                // NO_POSITION (-1) while an update is pending, so the listener must allow for -1.
                genericListenerEvent.callback(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // dataList must be non-null. Because the field is public, it can be swapped between calls.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        CircleImageView imgIcon;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
