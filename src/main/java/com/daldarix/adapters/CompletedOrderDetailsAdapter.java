/*
 * Lists the food items of one completed order. Each row has a round image, the item name,
 * quantity, unit price and line total, and a tapped item is handed to a listener. Images load
 * through the image loader singleton, using options kept by the adapter. The text values come from
 * the model as they are, with no arithmetic done here.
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
import com.daldarix.responsemodels.CompleteOrderResponse;
import com.daldarix.utils.CommonConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CompletedOrderDetailsAdapter extends RecyclerView.Adapter<CompletedOrderDetailsAdapter.MyViewHolder> {

    private Context context;
    private List<CompleteOrderResponse.HotelUser.FoodItem> dataList;
    private GenericListenerEvent genericListenerEvent;

    /**
     * One options object serves all rows and is built once per adapter. Loaded images stay in the
     * memory and disk caches, so scrolling back does not fetch them again.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    public CompletedOrderDetailsAdapter(Context context, List<CompleteOrderResponse.HotelUser.FoodItem> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_pending_orders_adapter_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        CompleteOrderResponse.HotelUser.FoodItem singleObj = dataList.get(position);
        try {
            // The image load comes first inside the try, so if it throws, none of the four text
            // lines below are set for this row. The URL is the base address followed by the item's
            // image name.
            ImageLoader.getInstance().displayImage(CommonConstants.BASE_URL_FOOD_IMAGES + singleObj.getFoodImage(), holder.imgFoodImage, options);
            holder.txtFoodTitle.setText(singleObj.getItem());
            holder.txtFoodQuantity.setText("Total quantity - " + singleObj.getQty());
            // Unit price and total are both shown as the model gives them, each after the
            // R.string.rs resource. The total is not computed here from quantity and price.
            holder.txtAmount.setText("Per quantity price " + context.getString(R.string.rs) + singleObj.getFoodPrice());
            holder.txtTotalAmount.setText("Total price - " + context.getString(R.string.rs) + singleObj.getAmt());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached outside the try, so the tap still works even if binding the text failed.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtFoodTitle;
        TextView txtFoodQuantity;
        TextView txtAmount;
        TextView txtTotalAmount;
        CircleImageView imgFoodImage;
        CardView cardView;

        MyViewHolder(View view) {
            super(view);
            txtFoodTitle = view.findViewById(R.id.txtFoodTitle);
            txtFoodQuantity = view.findViewById(R.id.txtFoodQuantity);
            txtAmount = view.findViewById(R.id.txtAmount);
            txtTotalAmount = view.findViewById(R.id.txtTotalAmount);
            imgFoodImage = view.findViewById(R.id.imgFoodImage);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
