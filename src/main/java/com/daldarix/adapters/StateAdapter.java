/*
 * Lists state records as single-line rows in the shared role-row layout, showing each state's
 * name, and passes the tapped record to the supplied listener. Both the item count and binding
 * read the caller's list directly.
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
import com.daldarix.responsemodels.GetAllStateResponse;

import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.MyViewHolder> {
    private Context context;
    private List<GetAllStateResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public StateAdapter(Context context, List<GetAllStateResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false because RecyclerView adds the row to its
        // parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_roles, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        final GetAllStateResponse.Datum singleObj = dataList.get(i);
        // A null entry leaves the row's text as the recycled holder last set it. A null or empty
        // name clears the text, so no earlier state name shows.
        if (singleObj != null) {
            try {
                if (TextUtils.isEmpty(singleObj.getStateName())) {
                    holder.txtRoleName.setText("");
                } else {
                    holder.txtRoleName.setText(singleObj.getStateName());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This handler is registered regardless of the null check, so a null entry forwards null
        // to the listener.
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

    /**
     * Looks up the name text and the card once per holder, so each bind only sets values.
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
