/*
 * Shows a fixed menu of five admin tiles in a RecyclerView and turns a tile tap into a
 * fragment-change request sent to the host activity. The constructor builds the tile list, and
 * onCreateView inflates the layout once and keeps it. onAttach stores the context and casts the
 * host to FragmentToActivityCommunication. The adapter reports the tapped position through
 * GenericListenerEvent, and a switch turns that position into the code passed to
 * whichFragmentChange, so the tile order and the codes must stay in step.
 */
package com.daldarix.activities.admin_module.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.adapters.HotelSignUpHomeAdapters;
import com.daldarix.beans.HotelSingUpHomeBean;
import com.daldarix.interfaces.FragmentToActivityCommunication;
import com.daldarix.interfaces.GenericListenerEvent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HomeFragmentAdmin extends Fragment
{
    /**
     * Root view kept across onCreateView calls, so initView and the adapter setup run only for the
     * first inflation of this instance.
     */
    private View               mView;
    private Context            mContext;
    /**
     * Set in onAttach. It stays null when the host does not implement the interface, because the
     * cast failure is only logged.
     */
    private FragmentToActivityCommunication mCallback;
    private RecyclerView       recyclerView;
    /**
     * Tile order defines the tapped positions that prepareDataList maps to fragment codes.
     */
    private List<HotelSingUpHomeBean>    hotelSingUpHomeBeanList = new ArrayList<>();

    /**
     * Delegates with a null context. mContext is filled in later by onAttach.
     */
    public HomeFragmentAdmin()
    {
        this(null);
    }

    @SuppressLint("ValidFragment")
    public HomeFragmentAdmin(Context context)
    {
        mContext = context;

        if (hotelSingUpHomeBeanList.size() == 0)
        {
            hotelSingUpHomeBeanList.add(new HotelSingUpHomeBean(R.drawable.ic_scan_vehicle, "Profile Sign Up"));
            hotelSingUpHomeBeanList.add(new HotelSingUpHomeBean(R.drawable.ic_add_location, "Add food category"));
            hotelSingUpHomeBeanList.add(new HotelSingUpHomeBean(R.drawable.ic_scan_history, "Add food item"));
            hotelSingUpHomeBeanList.add(new HotelSingUpHomeBean(R.drawable.ic_print_gst_reciept, "Manage food hotel wise"));
            hotelSingUpHomeBeanList.add(new HotelSingUpHomeBean(R.drawable.ic_payment_history, "Vehicles"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (mView == null)
        {
            mView = inflater.inflate (R.layout.fragment_home_admin,container, false);
            initView ();
        }
        return mView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach (context);
        mContext = context;
        try
        {
            mCallback = (FragmentToActivityCommunication) context;
        }
        catch (ClassCastException e)
        {
            e.printStackTrace ();
        }
    }

    private void initView()
    {
        recyclerView = mView.findViewById(R.id.recyclerView);

        prepareDataList();
    }

    private void prepareDataList()
    {
        HotelSignUpHomeAdapters hotelSignUpHomeAdapters = new HotelSignUpHomeAdapters(mContext, hotelSingUpHomeBeanList, new GenericListenerEvent ()
        {
            @Override
            public void callback(Object position)
            {
                // Position maps to a code that does not follow list order: position 1 ("Add food
                // category") sends "3", and position 4 ("Vehicles") sends "2". Any position
                // outside 0 to 4 matches no case and does nothing.
                switch ((int) position)
                {
                    case 0:
                        mCallback.whichFragmentChange("home","1");
                        break;
                    case 1:
                        mCallback.whichFragmentChange("home","3");
                        break;
                    case 2:
                        mCallback.whichFragmentChange("home","4");
                        break;
                    case 3:
                        mCallback.whichFragmentChange("home","5");
                        break;
                    case 4:
                        mCallback.whichFragmentChange("home","2");
                        break;
                }
            }
        });
        recyclerView.setAdapter (hotelSignUpHomeAdapters);
    }

}
