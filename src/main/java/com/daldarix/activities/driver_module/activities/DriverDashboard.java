package com.daldarix.activities.driver_module.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.activities.driver_module.fragments.ApplyForRationFragments;
import com.daldarix.activities.driver_module.fragments.HomeHotelFragments;
import com.daldarix.activities.driver_module.fragments.QRCodeFragments;
import com.daldarix.activities.driver_module.fragments.TotalPointsFragments;
import com.daldarix.interfaces.FragmentToActivityCommunication;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The driver's dashboard. It starts on the home screen, whose cards open the gifts the points buy;
 * its menu opens the total points and the QR code. A screen opened from there goes on the back
 * stack, so back returns home.
 */
public class DriverDashboard extends AppCompatActivity implements FragmentToActivityCommunication {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragments take the activity in their constructors and can't be restored by the
        // framework, so no saved state is passed on.
        super.onCreate(null);
        setContentView(R.layout.activity_dashboard);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeHotelFragments(this)).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Both cards show the gifts screen the app has, the ration; the points text they pass is not
     * needed, as that screen loads the points itself.
     */
    @Override
    public void whichFragmentChange(String whichFragment, String screenTitle) {
        switch (whichFragment) {
            case "apply_for_ration":
            case "apply_for_gifts":
                showFragment(new ApplyForRationFragments(this));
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
            showFragment(new TotalPointsFragments(this));
        } else if (item.getItemId() == R.id.action_qr_code) {
            showFragment(new QRCodeFragments(this));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
