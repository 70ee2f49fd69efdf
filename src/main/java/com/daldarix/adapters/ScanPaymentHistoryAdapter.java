/*
 * Lists scanned-vehicle payment records as cards showing vehicle number, amount, order id, scan
 * date and payment date, and passes the tapped record to the supplied listener. Both timestamps
 * are reformatted through CommonUtils from a full date-time pattern to day-month-year before
 * display.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.ScanPaymentHistoryResponse;
import com.daldarix.utils.CommonUtils;

import java.util.List;

public class ScanPaymentHistoryAdapter extends RecyclerView.Adapter<ScanPaymentHistoryAdapter.MyViewHolder> {
    private Context context = null;
    private List<ScanPaymentHistoryResponse.Status> dataList;
    private GenericListenerEvent genericListenerEvent;

    public ScanPaymentHistoryAdapter(Context context, List<ScanPaymentHistoryResponse.Status> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_scan_vehicle_payment_history, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        final ScanPaymentHistoryResponse.Status singleObj = dataList.get(i);
        if (singleObj != null) {
            // A throw on any line skips the lines after it. Those views then keep the text of the
            // row this holder showed before.
            try {
                // Values are concatenated as they are, so a null field prints as the word null
                // after its label.
                holder.txtVehicleNumber.setText("Vehicle Number- " + singleObj.getHotelScanVehno());
                // The currency symbol comes from the rs string resource and sits directly before
                // the amount, with no space.
                holder.txtAmount.setText("Scan Amount- " + context.getString(R.string.rs) + singleObj.getHotelScanAmt());
                holder.txtOrderId.setText("Order id- " + singleObj.getHotelScanDwfid());
                // The input is parsed with the pattern yyyy-MM-dd HH:mm:ss and rewritten as
                // dd-MM-yyyy, which keeps day, month and year and drops the time of day.
                holder.txtScanDate.setText("Scan date- " + CommonUtils.getFormattedDate(singleObj.getHotelScanDatetime(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
                holder.txtPaymentDate.setText("Payment date- " + CommonUtils.getFormattedDate(singleObj.getHotelScanPaydatetime(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This handler is added even when the record is null, in which case the listener is called
        // with null.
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
        AppCompatTextView txtVehicleNumber, txtAmount, txtOrderId, txtScanDate, txtPaymentDate;
        CardView cardView;

        MyViewHolder(@NonNull View view) {
            super(view);
            txtVehicleNumber = view.findViewById(R.id.txtVehicleNumber);
            txtAmount = view.findViewById(R.id.txtAmount);
            txtOrderId = view.findViewById(R.id.txtOrderId);
            txtScanDate = view.findViewById(R.id.txtScanDate);
            txtPaymentDate = view.findViewById(R.id.txtPaymentDate);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
