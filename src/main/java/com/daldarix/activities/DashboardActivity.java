package com.daldarix.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.daldarix.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * What the role dashboards share: a toolbar over one fragment container, the screen the dashboard
 * starts on, and the screens shown over it on the back stack, so that back returns to the start.
 * The toolbar shows the title of the screen on top.
 */
public abstract class DashboardActivity extends AppCompatActivity {

    protected abstract Fragment startScreen();

    protected int layout() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Some screens take their data in their constructors (a hotel's id, the hotels on the
        // route), and the trip and the cart live in memory, which a restore would not bring back;
        // so no saved state is passed on, and a recreated dashboard starts on its start screen.
        super.onCreate(null);
        setContentView(layout());
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            String title = count == 0 ? null : getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
            setTitle(title == null ? getString(R.string.app_name) : title);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container, startScreen()).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void showFragment(Fragment fragment, String title) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(title)
                .commit();
    }
}
