package com.daldarix.activities.hotel_module.activities;

import androidx.fragment.app.Fragment;

import com.daldarix.activities.DashboardActivity;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpAddLocationFragment;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpHomeFragment;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpPaymentHistory;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpPrintGSTRecieptFragment;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpScanHistoryFragment;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpScanVehicleFragment;
import com.daldarix.interfaces.FragmentToActivityCommunication;

/**
 * The hotel's dashboard: the home tiles, and the screen each of the first five tiles asks for. The
 * screens start the scanner and the place picker themselves, so their results reach them directly.
 */
public class HotelSignupDashboard extends DashboardActivity implements FragmentToActivityCommunication {

    @Override
    protected Fragment startScreen() {
        return new HotelSignUpHomeFragment(this);
    }

    @Override
    public void whichFragmentChange(String whichFragment, String data) {
        switch (data) {
            case "0":
                showFragment(new HotelSignUpScanVehicleFragment(this), "Scan vehicle");
                break;
            case "1":
                showFragment(new HotelSignUpAddLocationFragment(this), "Add location");
                break;
            case "2":
                showFragment(new HotelSignUpScanHistoryFragment(this), "Scan history");
                break;
            case "3":
                showFragment(new HotelSignUpPrintGSTRecieptFragment(this), "Print GST receipt");
                break;
            case "4":
                showFragment(new HotelSignUpPaymentHistory(this), "Payment history");
                break;
        }
    }
}
