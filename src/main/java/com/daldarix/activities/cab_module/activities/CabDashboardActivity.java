package com.daldarix.activities.cab_module.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daldarix.R;
import com.daldarix.activities.cab_module.fragments.CabDriverHomeFragments;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The cab driver's dashboard: the points, and the way to the gifted thalis.
 */
public class CabDashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment takes the activity in its constructor and can't be restored by the
        // framework, so no saved state is passed on.
        super.onCreate(null);
        setContentView(R.layout.activity_dashboard);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new CabDriverHomeFragments(this)).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
