package com.daldarix.activities.hotel_module.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpAddLocationFragment;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpHomeFragment;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpPaymentHistory;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpPrintGSTRecieptFragment;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpScanHistoryFragment;
import com.daldarix.activities.hotel_module.fragments.HotelSignUpScanVehicleFragment;
import com.daldarix.interfaces.FragmentToActivityCommunication;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The hotel's dashboard: the home tiles, and the screen each of the first five tiles asks for. A
 * screen opened from the tiles goes on the back stack, so back returns to the tiles. The screens
 * start the scanner and the place picker themselves, so their results reach them directly.
 */
public class HotelSignupDashboard extends AppCompatActivity implements FragmentToActivityCommunication {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragments take the activity in their constructors and can't be restored by the
        // framework, so no saved state is passed on.
        super.onCreate(null);
        setContentView(R.layout.activity_dashboard);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            setTitle(count == 0 ? getString(R.string.app_name) : getSupportFragmentManager().getBackStackEntryAt(count - 1).getName());
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HotelSignUpHomeFragment(this)).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void whichFragmentChange(String whichFragment, String screenTitle) {
        switch (screenTitle) {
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

    private void showFragment(Fragment fragment, String title) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(title)
                .commit();
    }
}
