/*
 * Lists promo codes, each showing the code, a cashback title and a generated description, with a
 * link for full details and a button to apply the code. Details open a modal dialog, built by
 * showDetailsDialog, that shows the code's description text. Applying hands the code object to the
 * listener passed to the constructor. The constructor's context is used to build that dialog, so
 * it must be a context that can show dialogs.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.PromoCodeResponse;

import java.util.List;

public class PromoCodeAdapter extends RecyclerView.Adapter<PromoCodeAdapter.MyViewHolder> {

    private Context context;
    private List<PromoCodeResponse.Status> dataList;
    private GenericListenerEvent genericListenerEvent;

    public PromoCodeAdapter(Context context, List<PromoCodeResponse.Status> dataList,GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_promocode, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        final PromoCodeResponse.Status singleObj = dataList.get(i);
        // A null entry gets no text and no details link, but the apply button below is still wired
        // and passes null to the listener.
        if (singleObj!=null){
            try {
                myViewHolder.txtPromoCode.setText(singleObj.getPromocodeCode());
                // The promo code name is inserted into both the title and the description, so a
                // name X gives the title "Get X Cashback".
                myViewHolder.txtPromoCodeTitle.setText("Get "+singleObj.getPromocodeName()+" Cashback");
                myViewHolder.txtPromoCodeDescription.setText("Use code "+singleObj.getPromocodeCode()+" & get "+ singleObj.getPromocodeName()+" cashback. ");

                myViewHolder.txtMoreDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDetailsDialog(singleObj.getPromocodeDescription());
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        myViewHolder.txtApplyPromoCode.setOnClickListener(new View.OnClickListener() {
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
        TextView txtPromoCode,txtPromoCodeTitle,txtPromoCodeDescription,txtMoreDetails,txtApplyPromoCode;
        CardView cardView;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtPromoCode = itemView.findViewById(R.id.txtPromoCode);
            txtPromoCodeTitle = itemView.findViewById(R.id.txtPromoCodeTitle);
            txtPromoCodeDescription = itemView.findViewById(R.id.txtPromoCodeDescription);
            txtMoreDetails = itemView.findViewById(R.id.txtMoreDetails);
            txtApplyPromoCode = itemView.findViewById(R.id.txtApplyPromoCode);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

    /**
     * Builds and shows a dialog with the given message and a single CLOSE button that dismisses
     * it. The later setCancelable(false) overrides the earlier true, so back presses and outside
     * taps do not close the dialog.
     */
    public void showDetailsDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Promocode Details");
        builder.setCancelable(true);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


}
