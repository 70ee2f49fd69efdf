package com.daldarix.activities.admin_module.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldarix.R;
import com.daldarix.activities.DashboardActivity;
import com.daldarix.activities.admin_module.fragments.AddFoodCategoryFragmentAdmin;
import com.daldarix.activities.admin_module.fragments.AddFoodItemFragmentAdmin;
import com.daldarix.activities.admin_module.fragments.HomeFragmentAdmin;
import com.daldarix.activities.admin_module.fragments.ManageFoodHotelWiseFragmentAdmin;
import com.daldarix.activities.admin_module.fragments.ProfileSignUpFragmentAdmin;
import com.daldarix.activities.common_activities.AddVehicleActivity;
import com.daldarix.interfaces.FragmentToActivityCommunication;

/**
 * The admin's dashboard: the home tiles, and the screen each tile's code asks for. The toolbar's
 * action opens the notifications.
 */
public class AdminDashboardActivity extends DashboardActivity implements FragmentToActivityCommunication {

    @Override
    protected Fragment startScreen() {
        return new HomeFragmentAdmin(this);
    }

    @Override
    public void whichFragmentChange(String whichFragment, String data) {
        switch (data) {
            case "1":
                showFragment(new ProfileSignUpFragmentAdmin(this), "Profile Sign Up");
                break;
            case "2":
                startActivity(new Intent(this, AddVehicleActivity.class));
                break;
            case "3":
                showFragment(new AddFoodCategoryFragmentAdmin(this), "Add food category");
                break;
            case "4":
                showFragment(new AddFoodItemFragmentAdmin(this), "Add food item");
                break;
            case "5":
                showFragment(new ManageFoodHotelWiseFragmentAdmin(this), "Manage food hotel wise");
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_admin_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notifications) {
            startActivity(new Intent(this, NotificationActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pictures are picked with the activity as the caller, so their results are handed on to the
     * screen that asked for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment showing = getSupportFragmentManager().findFragmentById(R.id.container);
        if (showing != null) {
            showing.onActivityResult(requestCode, resultCode, data);
        }
    }
}
