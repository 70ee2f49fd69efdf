/*
 * Shows a list of gifts that can be redeemed. Each row has the gift's name, image and required
 * points, plus a line that says either how many more points the user needs or that the user may
 * redeem. One points total, fixed when the adapter is built, is checked against each gift's amount
 * both when the row is bound and when it is tapped. A tap on a gift the user can afford hands the
 * item to the listener, and a tap on a gift that costs more opens a dialog instead.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.ApplyForRationResponse;
import com.daldarix.utils.CommonConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApplyForRationAdapter extends RecyclerView.Adapter<ApplyForRationAdapter.MyViewHolder> {

    private Context context;
    private List<ApplyForRationResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;
    /**
     * Points the user holds. It is set once in the constructor and never changed here, so a new
     * total needs a new adapter.
     */
    private double totalPoints;

    public ApplyForRationAdapter(Context context, List<ApplyForRationResponse.Datum> dataList, GenericListenerEvent genericListenerEvent, double totalPoints) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
        this.totalPoints = totalPoints;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_driver_apply_for_ration, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ApplyForRationResponse.Datum singleObj = dataList.get(position);
        try {
            holder.txtTitle.setText(singleObj.getGiftName());
            holder.txtNeededPoints.setText("अंक चाहिए - " + singleObj.getGiftAmt());
            // getGiftAmt is a string parsed as an int. A non-numeric value throws and is caught
            // below, so the image is not loaded and the second line is left empty.
            if (totalPoints < Integer.parseInt(singleObj.getGiftAmt())) {
                // Example: totalPoints 120.0 and gift amount "200" give 200 - 120.0 = 80.0, shown
                // as "(80.0)" because a double keeps its decimal in string concatenation. A total
                // equal to the amount falls to the else branch, so an equal total counts as
                // eligible.
                double neededPoints = Integer.parseInt(singleObj.getGiftAmt()) - totalPoints;
                holder.txtNeededPoints1.setText("इस प्रोडक्ट को लेने के लिए आपके और (" + neededPoints + ") पॉइंट्स चाहिए.");
            } else {
                holder.txtNeededPoints1.setText("You are eligible to redeem");
            }
            ImageLoader.getInstance().displayImage(CommonConstants.BASE_URL_APPLY_FOR_RATION_IMAGES + singleObj.getGiftImage(), holder.imgIcon);
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the second line so a recycled row does not keep the previous gift's
            // eligibility text.
            holder.txtNeededPoints1.setText("");
        }

        // The listener is replaced on every bind, so a recycled holder always reports the item
        // bound last, which it captures through the effectively final singleObj.
        holder.txtApplyForRation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the bind-time check against the same totalPoints, so the dialog and the
                // row text always agree. A gift without a numeric amount can't be checked, so a
                // tap on it does nothing.
                try {
                    if (totalPoints < Integer.parseInt(singleObj.getGiftAmt())) {
                        double neededPoints = Integer.parseInt(singleObj.getGiftAmt()) - totalPoints;
                        String message = "आपके पास पर्याप्त पॉइंट्स नहीं हैं. इस प्रोडक्ट को लेने के लिए (" + neededPoints + ") पॉइंट्स और चाहिए !";
                        showAlertDialog(message);
                    } else {
                        // Reached only when the points cover the amount. The listener gets the
                        // whole Datum.
                        genericListenerEvent.callback(singleObj);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds and shows a cancelable dialog with one button that only dismisses it. It uses the
     * context from the constructor rather than the row view's, so that context must be able to
     * host an AppCompat dialog.
     */
    private void showAlertDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("आपके पास पर्याप्त पॉइंट्स नहीं हैं !");
        builder.setMessage(message).setCancelable(true).setPositiveButton("CLOSE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor. The list is held by reference, so outside
        // changes appear only after the caller notifies the adapter.
        return dataList.size();
    }

    /**
     * Caches the row's views when the holder is created, so each bind only sets their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtNeededPoints;
        TextView txtApplyForRation;
        TextView txtNeededPoints1;
        ImageView imgIcon;
        CardView cardView;

        MyViewHolder(View view) {
            super(view);

            txtTitle = view.findViewById(R.id.txtTitle);
            txtNeededPoints = view.findViewById(R.id.txtNeededPoints);
            txtApplyForRation = view.findViewById(R.id.txtApplyForRation);
            txtNeededPoints1 = view.findViewById(R.id.txtNeededPoints1);
            imgIcon = view.findViewById(R.id.imgIcon);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
