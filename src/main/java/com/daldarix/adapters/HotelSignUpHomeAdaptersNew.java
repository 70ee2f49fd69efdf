/*
 * Shows title-and-icon cards built from local beans, with a count badge on each, and reports a tap
 * by adapter position. dataList is public, and both binding and getItemCount read it. The badge
 * shows only a positive count, and every bind sets its text, so recycled cards never show a stale
 * number.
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
import com.daldarix.beans.HotelSingUpHomeBeanNew;
import com.daldarix.interfaces.GenericListenerEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HotelSignUpHomeAdaptersNew extends RecyclerView.Adapter<HotelSignUpHomeAdaptersNew.MyViewHolder> {

    private Context context;
    public List<HotelSingUpHomeBeanNew> dataList;
    private GenericListenerEvent genericListenerEvent;

    public HotelSignUpHomeAdaptersNew(Context context, List<HotelSingUpHomeBeanNew> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout must contain txtBadge in addition to the title, icon and card views, because
        // the holder looks all four up.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_hotel_signup_home_with_badge, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // There is no null check, so a null bean throws here. getIcon's value is used as a
        // drawable resource id.
        final HotelSingUpHomeBeanNew singleObj = dataList.get(position);
        holder.txtTitle.setText(singleObj.getTitle());
        holder.imgIcon.setImageResource(singleObj.getIcon());

        // A count of zero or less clears the badge text. A positive count shows the number, so
        // count 3 shows "3" and count 0 shows "". Only the text changes, so any badge background
        // in the layout stays visible either way.
        if (singleObj.getCount() <= 0) {
            holder.txtBadge.setText("");
        } else {
            holder.txtBadge.setText(String.valueOf(singleObj.getCount()));
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it matches the holder's current place. It
                // may be NO_POSITION (-1) while a layout update is pending.
                genericListenerEvent.callback(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // dataList must be non-null. Because it is public, callers can swap it between calls.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtBadge;
        CircleImageView imgIcon;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtBadge = itemView.findViewById(R.id.txtBadge);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
