/*
 * Robolectric tests drive the admin dashboard end to end against the test server. Each test logs
 * in as admin, opens a dashboard tile, walks a form's validation messages in order, then checks
 * the rows the server stored. The helpers inherited from AppTest type, pick, click and read
 * toasts, and post seeds rows straight through the API so a test starts from known data. The tests
 * rely on ids being handed out in insertion order, starting at 1.
 */
package com.daldarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daldarix.activities.admin_module.activities.NotificationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class AdminFoodTest extends AppTest {

    /**
     * Set by openTile or by logIn within each test; JUnit makes a new instance per test, so
     * nothing carries over between tests.
     */
    private Activity dashboard;

    /**
     * The title check proves the tile swapped the dashboard's content. The container is looked up
     * after the click, so it holds the new screen's views.
     */
    private View openTile(String tile) throws Exception {
        dashboard = logIn("admin@dwf.example");
        clickText(dashboard.findViewById(R.id.container), tile);
        assertEquals(tile, dashboard.getTitle().toString());
        return dashboard.findViewById(R.id.container);
    }

    @Test
    public void aFoodCategoryIsAdded() throws Exception {
        View screen = openTile("Add food category");
        // Submitting an empty form must give the name message first.
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Please enter food category name", toast());
        type(dashboard, R.id.edtFoodCategoryName, "Thali");
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Food category added successfully.", toast());
        // On success the form clears the field, so the second entry below is typed into an empty
        // box.
        assertEquals("", text(dashboard, R.id.edtFoodCategoryName));
        assertEquals("Thali", rows("categories").get(0).get("Meal_Name").getAsString());

        // A name differing only in case is refused by the server, which the screen reports with
        // its generic failure message; the count stays at one.
        type(dashboard, R.id.edtFoodCategoryName, "thali");
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Something went wrong, please try again", toast());
        assertEquals(1, rows("categories").size());
    }

    @Test
    public void aFoodItemIsAddedToTheChosenCategory() throws Exception {
        post("Add_Food_Category", "Category_Name", "Thali", "Category_Status", "1");
        post("Add_Food_Category", "Category_Name", "Drinks", "Category_Status", "1");
        View screen = openTile("Add food item");
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Please select food category", toast());
        // Drinks is the second category posted, so the item must be stored under category 2.
        pick(dashboard, R.id.txtSelectFoodCategory, "Drinks");
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Please enter food name", toast());
        type(dashboard, R.id.edtFoodName, "Masala Chai");
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Food item added successfully.", toast());
        // After success the category label returns to its prompt text.
        assertEquals("Select Food Category", text(dashboard, R.id.txtSelectFoodCategory));
        JsonObject item = rows("food_items").get(0);
        assertEquals("Masala Chai", item.get("Food_Name").getAsString());
        assertEquals(2, item.get("Food_Category").getAsInt());
    }

    @Test
    public void anItemGoesOnAHotelsMenuWithItsPriceDiscountAndPhoto() throws Exception {
        int hotel = registerDhaba();
        post("Add_Food_Category", "Category_Name", "Thali", "Category_Status", "1");
        post("Add_Food_Category", "Category_Name", "Drinks", "Category_Status", "1");
        post("Add_Food_Item", "Food_Name", "Veg Thali", "Food_Category", "1", "Food_Status", "1");
        post("Add_Food_Item", "Food_Name", "Lassi", "Food_Category", "2", "Food_Status", "1");
        View screen = openTile("Manage food hotel wise");
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Please upload image", toast());

        // The image check comes first, so the photo is picked before any other field is tested.
        pickPhoto(dashboard, false);
        pick(dashboard, R.id.txtSelectHotel, "Highway Dhaba");
        pick(dashboard, R.id.txtSelectFoodCategory, "Drinks");
        pick(dashboard, R.id.txtSelectFoodItem, "Lassi");
        // Changing the category after an item was picked resets the item label to its prompt, so
        // the submit below fails on the item.
        pick(dashboard, R.id.txtSelectFoodCategory, "Thali");
        assertEquals("Please select food item", text(dashboard, R.id.txtSelectFoodItem));
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Please select food item", toast());
        pick(dashboard, R.id.txtSelectFoodItem, "Veg Thali");
        // A price alone is not enough; the discount is checked next.
        type(dashboard, R.id.edtFoodPrice, "120");
        click(screen.findViewById(R.id.btnSubmit));
        assertEquals("Please enter food discount", toast());
        type(dashboard, R.id.edtFoodDiscount, "10");
        click(screen.findViewById(R.id.btnSubmit));

        // A successful submit resets the hotel picker and clears the price.
        assertEquals("Select Hotel", text(dashboard, R.id.txtSelectHotel));
        assertEquals("", text(dashboard, R.id.edtFoodPrice));
        JsonObject menu = rows("menus").get(0);
        assertEquals(hotel, menu.get("Hotel_Id").getAsInt());
        // Item 1 is Veg Thali, the first item posted, and the hotel id must be the one
        // registerDhaba returned.
        assertEquals(1, menu.get("Food_Item_ID").getAsInt());
        assertEquals(120, menu.get("Price").getAsInt());
        assertEquals(10, menu.get("Discount").getAsInt());
        // Fetching the stored file name from the upload folder proves the photo reached the server
        // under the name that the menu row records.
        String image = SERVER.url() + "upload/foodmealimage/" + menu.get("Food_Image").getAsString();
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(image).build()).execute()) {
            assertEquals(200, served.code());
        }
    }

    @Test
    public void theToolbarActionListsTheAdminsNotifications() throws Exception {
        dashboard = logIn("admin@dwf.example");
        // The toolbar action is fed straight to onOptionsItemSelected through a RoboMenuItem
        // carrying the action id.
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_notifications));
        Activity notifications = next(dashboard, NotificationActivity.class);
        // With no notifications yet, the screen shows its no-data text.
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.txtNoDataFound).getVisibility());

        signUpTraveller();
        // A new instance is started after the sign-up, so the list it shows is read after the new
        // notification exists.
        notifications = start(new Intent(dashboard, NotificationActivity.class));
        assertEquals(View.GONE, notifications.findViewById(R.id.txtNoDataFound).getVisibility());
        assertTrue(shows(notifications.findViewById(R.id.recyclerViewNotifications), "Asha Rao signed up as Individual Traveller."));
    }
}
