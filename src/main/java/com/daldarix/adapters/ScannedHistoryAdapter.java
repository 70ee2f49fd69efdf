/*
 * Shows scanned vehicle records as cards with the vehicle number, the amount, and the scan
 * timestamp split into month name, day and year. Each card has a checkbox whose state lives in a
 * parallel list of CheckBoxBean objects. Position i of the bean list belongs to position i of the
 * record list, so the caller must pass a bean list at least as long as the record list. Tapping a
 * checkbox flips its bean, and the caller reads the selection back through the two getters.
 * Tapping the card forwards the record to the listener.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.beans.CheckBoxBean;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.ScanHotelsResponse;
import com.daldarix.utils.CommonUtils;

import java.util.List;

public class ScannedHistoryAdapter extends RecyclerView.Adapter<ScannedHistoryAdapter.MyViewHolder> {
    private Context context = null;
    private List<ScanHotelsResponse.Status> dataList;
    /**
     * This list runs parallel to dataList by index and holds the checked state, because recycled
     * views cannot keep it themselves.
     */
    private List<CheckBoxBean> booleanList;
    private GenericListenerEvent genericListenerEvent;

    public ScannedHistoryAdapter(Context context, List<ScanHotelsResponse.Status> dataList, List<CheckBoxBean> booleanList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.booleanList = booleanList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_layout_scanned_bus_history, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        final ScanHotelsResponse.Status singleObj = dataList.get(i);
        // The bean is read before the null check, so a bean list shorter than the record list
        // throws IndexOutOfBoundsException here.
        final CheckBoxBean bean = booleanList.get(i);

        if (singleObj != null) {
            try {
                if (TextUtils.isEmpty(singleObj.getHotelScanVehno())) {
                    holder.txtTitle.setText("");
                } else {
                    holder.txtTitle.setText(singleObj.getHotelScanVehno());
                }

                if (TextUtils.isEmpty(singleObj.getHotelScanAmt())) {
                    holder.txtMessage.setText("");
                } else {
                    // The rs string resource supplies the currency symbol, placed right before the
                    // amount.
                    holder.txtMessage.setText("Amount - " + context.getString(R.string.rs) + singleObj.getHotelScanAmt());
                }

                // Month, day and year are parsed in separate blocks. A parse failure empties only
                // that view, so a reused holder shows no date of another row.
                try {
                    // MMMM gives the full month name in the default locale, dd gives a two-digit
                    // day and yyyy a four-digit year, all from the same parsed timestamp.
                    holder.txtMonthName.setText(DateFormat.format("MMMM", CommonUtils.stringToDate(singleObj.getHotelScanDatetime(), "yyyy-MM-dd HH:mm:ss")));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.txtMonthName.setText("");
                }


                try {
                    holder.txtDateName.setText(DateFormat.format("dd", CommonUtils.stringToDate(singleObj.getHotelScanDatetime(), "yyyy-MM-dd HH:mm:ss")));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.txtDateName.setText("");
                }


                try {
                    holder.txtYearName.setText(DateFormat.format("yyyy", CommonUtils.stringToDate(singleObj.getHotelScanDatetime(), "yyyy-MM-dd HH:mm:ss")));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.txtYearName.setText("");
                }

                // The checked state is set on every bind from the bean rather than left to the
                // view, so a recycled checkbox shows this row's state.
                if (bean.isChecked()) {
                    holder.checkbox.setChecked(true);
                } else {
                    holder.checkbox.setChecked(false);
                }

                // The bind position is stored in the tag and read back on click, so the handler
                // flips the bean for the row this holder was last bound to.
                holder.checkbox.setTag(i);
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer pos = (Integer) view.getTag();
                        // The CheckBox toggles its own display when clicked, and this step only
                        // keeps the bean in step with it; for example, a bean that was false
                        // becomes true.
                        if (booleanList.get(pos).isChecked()) {
                            booleanList.get(pos).setChecked(false);
                        } else {
                            booleanList.get(pos).setChecked(true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This handler sits outside the null check, so a null record still gets a card handler
        // that passes null.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller sees every toggle made so far. The
     * caller pairs it by index with getSelectedDataMainList.
     */
    public List<CheckBoxBean> getSelectedDataCheckBox(){
        return booleanList;
    }

    public List<ScanHotelsResponse.Status> getSelectedDataMainList(){
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtMessage, txtMonthName, txtDateName, txtYearName;
        CheckBox checkbox;
        CardView cardView;
        RelativeLayout topRelativeLayout;

        MyViewHolder(@NonNull View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtMessage = view.findViewById(R.id.txtMessage);
            txtDateName = view.findViewById(R.id.txtDateName);
            txtYearName = view.findViewById(R.id.txtYearName);
            txtMonthName = view.findViewById(R.id.txtMonthName);
            checkbox = view.findViewById(R.id.checkbox);
            cardView = view.findViewById(R.id.cardView);
            topRelativeLayout = view.findViewById(R.id.topRelativeLayout);
        }
    }
}
