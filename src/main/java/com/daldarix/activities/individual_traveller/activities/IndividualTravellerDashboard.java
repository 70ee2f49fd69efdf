package com.daldarix.activities.individual_traveller.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldarix.R;
import com.daldarix.activities.DashboardActivity;
import com.daldarix.activities.individual_traveller.fragments.DWFCashFragment;
import com.daldarix.activities.individual_traveller.fragments.HomeFragment;
import com.daldarix.activities.individual_traveller.fragments.HotelListFragment;
import com.daldarix.activities.individual_traveller.fragments.MyOrderFragment;
import com.daldarix.activities.individual_traveller.fragments.RouteFragment;
import com.daldarix.activities.individual_traveller.fragments.SavedAddressesFragment;
import com.daldarix.interfaces.CartInterface;
import com.daldarix.interfaces.CartRemoveInterface;
import com.daldarix.interfaces.FragmentToActivityCommunication;
import com.daldarix.responsemodels.AllFoodCategoryAndFood;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The traveller's dashboard. It starts on the route screen; the route's request shows the hotels on
 * the route, a hotel shows its menu, and the cart button opens the cart of the menu showing. Its
 * menu opens the orders, DWF cash and saved addresses. It also holds the trip request, the
 * in-memory cart and the device's last known location, which the screens read.
 */
public class IndividualTravellerDashboard extends DashboardActivity
        implements FragmentToActivityCommunication, CartInterface, CartRemoveInterface {

    private static final int LOCATION_REQUEST = 21;

    public static JSONObject allDataJsonObject;
    public static List<AllFoodCategoryAndFood.HotelMenu.FoodItem> cartList = new ArrayList<>();
    public static FloatingActionButton fab;
    public static double latitudeCordinates;
    public static double longitudeCordinates;

    private String mHotelId;

    @Override
    protected Fragment startScreen() {
        return new RouteFragment(this);
    }

    @Override
    protected int layout() {
        return R.layout.activity_traveller_dashboard;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartList.clear();
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(v -> startActivity(new Intent(this, CartActivity.class).putExtra("hotel_id", mHotelId)));
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                fab.setVisibility(getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment ? View.VISIBLE : View.GONE));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
        readLocation();
    }

    @Override
    public void whichFragmentChange(String whichFragment, String data) {
        switch (whichFragment) {
            case "hotel_list":
                try {
                    allDataJsonObject = new JSONObject(data);
                    readLocation();
                    showFragment(new HotelListFragment(this, allDataJsonObject), getString(R.string.hotels_on_the_route));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "hotel":
                mHotelId = data;
                showFragment(new HomeFragment(this, data), getString(R.string.menu));
                break;
            case "home":
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_traveller_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_my_orders) {
            showFragment(new MyOrderFragment(this), getString(R.string.my_orders));
        } else if (item.getItemId() == R.id.action_dwf_cash) {
            showFragment(new DWFCashFragment(this), getString(R.string.dwf_cash));
        } else if (item.getItemId() == R.id.action_saved_addresses) {
            showFragment(new SavedAddressesFragment(this), getString(R.string.saved_addresses));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void addItemIntoCart(AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem) {
        cartList.add(foodItem);
    }

    @Override
    public void removeItemIntoCart(AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem) {
        cartList.remove(foodItem);
    }

    /**
     * Takes the device's last known location, for the distances to the hotels, once the permission
     * is granted.
     */
    private void readLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitudeCordinates = location.getLatitude();
                longitudeCordinates = location.getLongitude();
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readLocation();
        }
    }
}
