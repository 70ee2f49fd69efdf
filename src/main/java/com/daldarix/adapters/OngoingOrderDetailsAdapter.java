/*
 * Shows the food items of one ongoing order as a RecyclerView list, one card per item with an
 * image, name, quantity, unit price and line total. onCreateViewHolder inflates the row layout,
 * and MyViewHolder looks up its views once per row. onBindViewHolder fills those views from the
 * item at the given position and wires the card tap to the listener passed to the constructor. The
 * list is held by reference, so the caller's later changes to it appear only after the adapter is
 * notified.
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
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.OngoingOrderResponse;
import com.daldarix.utils.CommonConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OngoingOrderDetailsAdapter extends RecyclerView.Adapter<OngoingOrderDetailsAdapter.MyViewHolder> {

    private Context context;
    private List<OngoingOrderResponse.HotelUser.FoodItem> dataList;
    private GenericListenerEvent genericListenerEvent;
    /**
     * One options object is shared by every row, so each image request caches the downloaded
     * bitmap in memory and on disk. A row scrolled back into view then does not fetch its image
     * again.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).build();

    public OngoingOrderDetailsAdapter(Context context, List<OngoingOrderResponse.HotelUser.FoodItem> dataList,GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public OngoingOrderDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_pending_orders_adapter_details, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OngoingOrderDetailsAdapter.MyViewHolder myViewHolder, int i) {
        final OngoingOrderResponse.HotelUser.FoodItem singleObj = dataList.get(i);
        try {
            // The image URL is the food-images base constant with the item's image name appended.
            // Any exception in this block is printed and skips the remaining setText calls, so a
            // recycled row may keep texts from its previous item.
            ImageLoader.getInstance().displayImage(CommonConstants.BASE_URL_FOOD_IMAGES + singleObj.getFoodImage(), myViewHolder.imgFoodImage, options);
            myViewHolder.txtFoodTitle.setText(singleObj.getItem());
            myViewHolder.txtFoodQuantity.setText("Total quantity - "+ singleObj.getQty());
            myViewHolder.txtAmount.setText("Per quantity price "+ context.getString(R.string.rs)+singleObj.getFoodPrice());
            myViewHolder.txtTotalAmount.setText("Total price - "+ context.getString(R.string.rs)+ singleObj.getAmt());
        }catch (Exception e){
            e.printStackTrace();
        }

        // The listener is set again on every bind and replaces the one on a recycled card. A tap
        // therefore reports the item now shown, captured as the final singleObj.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFoodTitle,txtFoodQuantity,txtAmount,txtTotalAmount;
        CircleImageView imgFoodImage;
        CardView cardView;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFoodTitle = itemView.findViewById(R.id.txtFoodTitle);
            txtFoodQuantity = itemView.findViewById(R.id.txtFoodQuantity);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtTotalAmount = itemView.findViewById(R.id.txtTotalAmount);
            imgFoodImage = itemView.findViewById(R.id.imgFoodImage);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
