package com.daldarix.activities.driver_module.activities;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.activities.DashboardActivity;
import com.daldarix.activities.driver_module.fragments.ApplyForRationFragments;
import com.daldarix.activities.driver_module.fragments.HomeHotelFragments;
import com.daldarix.activities.driver_module.fragments.QRCodeFragments;
import com.daldarix.activities.driver_module.fragments.TotalPointsFragments;
import com.daldarix.interfaces.FragmentToActivityCommunication;

/**
 * The driver's dashboard. It starts on the home screen, whose cards open the gifts the points buy;
 * its menu opens the total points and the QR code.
 */
public class DriverDashboard extends DashboardActivity implements FragmentToActivityCommunication {

    @Override
    protected Fragment startScreen() {
        return new HomeHotelFragments(this);
    }

    /**
     * Both cards show the gifts screen the app has, the ration; the points text they pass is not
     * needed, as that screen loads the points itself.
     */
    @Override
    public void whichFragmentChange(String whichFragment, String data) {
        switch (whichFragment) {
            case "apply_for_ration":
            case "apply_for_gifts":
                showFragment(new ApplyForRationFragments(this), getString(R.string.apply_for_ration));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_driver_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_total_points) {
            showFragment(new TotalPointsFragments(this), getString(R.string.total_points));
        } else if (item.getItemId() == R.id.action_qr_code) {
            showFragment(new QRCodeFragments(this), getString(R.string.qr_code));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
