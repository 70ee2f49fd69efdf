/*
 * Shows the food items of one pending order as a card list, each with image, name, quantity, unit
 * price and line total, and reports a card tap to the listener. It inflates the same row layout as
 * the ongoing-order details list and binds the same fields, differing only in the response type of
 * its items. MyViewHolder finds the views once per row, and onBindViewHolder refills them for each
 * position.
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
import com.daldarix.responsemodels.PendingOrderResponse;
import com.daldarix.utils.CommonConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PendingOrderDetailsAdapter extends RecyclerView.Adapter<PendingOrderDetailsAdapter.MyViewHolder> {

    private Context context;
    private List<PendingOrderResponse.HotelUser.FoodItem> dataList;
    private GenericListenerEvent genericListenerEvent;
    /**
     * One options object serves all rows. Images are cached in memory and on disk, so scrolling
     * back does not download them again.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).build();

    public PendingOrderDetailsAdapter(Context context, List<PendingOrderResponse.HotelUser.FoodItem> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public PendingOrderDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_pending_orders_adapter_details, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingOrderDetailsAdapter.MyViewHolder myViewHolder, int i) {
        final PendingOrderResponse.HotelUser.FoodItem singleObj = dataList.get(i);
        try {
            // The image URL is BASE_URL_FOOD_IMAGES plus the item's image name. If any call here
            // throws, the exception is printed and later fields keep their previous contents,
            // which in a recycled row belong to another item.
            ImageLoader.getInstance().displayImage(CommonConstants.BASE_URL_FOOD_IMAGES + singleObj.getFoodImage(), myViewHolder.imgFoodImage, options);
            myViewHolder.txtFoodTitle.setText(singleObj.getItem());
            myViewHolder.txtFoodQuantity.setText("Total quantity - "+ singleObj.getQty());
            myViewHolder.txtAmount.setText("Per quantity price "+ context.getString(R.string.rs)+singleObj.getFoodPrice());
            myViewHolder.txtTotalAmount.setText("Total price - "+ context.getString(R.string.rs)+ singleObj.getAmt());
        }catch (Exception e){
            e.printStackTrace();
        }

        // The listener is set on every bind, so a reused card reports its current item rather than
        // the one it showed before.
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
