package com.daldarix.activities.cab_module.activities;

import androidx.fragment.app.Fragment;

import com.daldarix.activities.DashboardActivity;
import com.daldarix.activities.cab_module.fragments.CabDriverHomeFragments;

/**
 * The cab driver's dashboard: the points, and the way to the gifted thalis.
 */
public class CabDashboardActivity extends DashboardActivity {

    @Override
    protected Fragment startScreen() {
        return new CabDriverHomeFragments(this);
    }
}
