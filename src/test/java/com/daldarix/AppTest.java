package com.daldarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldarix.utils.DWFController;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import dwfserver.StandInServer;
import okhttp3.OkHttpClient;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once on a free port; the
 * dwf.server setting points the app at it. Every test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final StandInServer SERVER = startServer();

    private static StandInServer startServer() {
        try {
            StandInServer server = new StandInServer(0);
            System.setProperty("dwf.server", server.url());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected Context context;

    @Before
    public void resetState() throws Exception {
        SERVER.store().reset();
        com.paytm.pgsdk.PaytmTestAccess.setPaid(false);
        // Frames run only as the test's clock moves, so an endless animation can't hold the looper.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        context = RuntimeEnvironment.getApplication();
        // The app keeps these for the whole process; each test is a fresh install.
        clearStatic("com.daldarix.utils.DWFPreferences", "sp");
        clearStatic("com.daldarix.db.FoodRepository", "foodRepository");
    }

    private static void clearStatic(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    protected Activity launch() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launcher);
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for, and checks its class. */
    protected Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Runs the main looper until the app's server calls are answered and nothing is left to do. */
    protected void settle() {
        OkHttpClient client = (OkHttpClient) DWFController.getInstance().getRetrofit().callFactory();
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = client.dispatcher().runningCallsCount() > 0 || client.dispatcher().queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            if (busy) {
                sleep();
            }
        }
    }

    /** Runs the main looper until the condition holds, for calls made outside the app's Retrofit. */
    protected void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected void click(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row that shows the text: its nearest clickable view. */
    protected void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The visible text view that shows exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    protected static List<JsonObject> rows(String table) {
        return SERVER.store().table(table);
    }

    /** Picks the row that shows the text in the dialog that the view opens. */
    protected void pick(View opener, String text) {
        click(opener);
        clickText(dialog().getWindow().getDecorView(), text);
    }

    protected void pick(Activity activity, int openerId, String text) {
        pick(activity.findViewById(openerId), text);
    }

    /**
     * Taps the photo, chooses the camera or the gallery in the chooser, and returns a picture as the
     * device would: the camera a small bitmap, the gallery the Uri of an image file.
     */
    protected void pickPhoto(Activity activity, boolean fromCamera) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.imgProfile);
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        int item = fromCamera ? 0 : 1;
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        if (fromCamera) {
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            result.putExtra("data", bitmap);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            java.io.File file = new java.io.File(activity.getCacheDir(), "gallery.jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.setData(android.net.Uri.fromFile(file));
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        settle();
    }

    /** Pulls the list down as the user does to reload it: the spinner shows and the listener runs. */
    protected void pullToRefresh(View swipe) throws Exception {
        assertTrue("the list can't be pulled", swipe.isShown());
        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) swipe).setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    /** Makes the app's server calls fail as when the server can't be reached, or work again. */
    protected static void serverReachable(boolean reachable) throws Exception {
        Field field = DWFController.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        field.set(DWFController.getInstance(), reachable ? null
                : DWFController.getInstance().getRetrofit().newBuilder().baseUrl("http://127.0.0.1:1/").build());
    }

    /** Posts one FunctionName to the stand-in as the app does, and returns its reply. */
    protected static JsonObject post(String functionName, String... keysAndValues) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("FunctionName", functionName);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(SERVER.url() + "android/allFunctions.php")
                .post(okhttp3.RequestBody.create(body.toString(), okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The dhaba at Lonavala, on the Mumbai-Pune highway, that most tests visit; returns its id. */
    protected static int registerDhaba() throws Exception {
        return registerHotel("Highway Dhaba", "dhaba@example.com", "490", "Lonavala", "NH48, Lonavala");
    }

    /** The traveller Asha, signed up as the sign-up screen does. */
    protected static void signUpTraveller() throws Exception {
        post("SIGNUP", "role_id", "7", "full_name", "Asha Rao", "email_id", "asha@example.com", "mobile_number", "9876543210");
    }

    /** Registers a hotel as the admin's form does, and returns its id (its owner's User_Code). */
    protected static int registerHotel(String name, String email, String district, String city, String address) throws Exception {
        JsonObject state = SERVER.store().find("districts", "District_Code", district);
        assertEquals(false, post("HOTEL_SIGNUP", "txthotelName", name, "txtownerName", name + " Owner", "txtownerMobile", "9811111111",
                "txtmanagerName", "Manager", "txtmanagerMobile", "9822222222", "txtEmail", email, "txtState", state.get("State_Code").getAsString(),
                "txtDistrict", district, "txtCity", city, "ddlCategory", "4", "ddlStatus", "1", "hotel_image_uploaded", "hotel.jpg",
                "dwf_hotel_rating", "4.0", "hotel_operating_hours", "8:00 AM To 11:00 PM", "Hotel_Lat", "18.75", "Hotel_Long", "73.41",
                "Address", address).get("error").getAsBoolean());
        return SERVER.store().find("hotels", "Hotel_Name", name).get("Hotel_Id").getAsInt();
    }

    /** Puts a food item on the hotel's menu as the admin's screens do, making its category and item. */
    protected static void addToMenu(int hotelId, String category, String item, int price, int discount) throws Exception {
        if (SERVER.store().find("categories", "Meal_Name", category) == null) {
            post("Add_Food_Category", "Category_Name", category, "Category_Status", "1");
        }
        String categoryId = SERVER.store().find("categories", "Meal_Name", category).get("Meal_Id").getAsString();
        post("Add_Food_Item", "Food_Name", item, "Food_Category", categoryId, "Food_Status", "1");
        String itemId = SERVER.store().find("food_items", "Food_Name", item).get("Food_Id").getAsString();
        assertEquals(false, post("Manage_FoodCategory_HotelWise", "Food_Category_ID", categoryId, "Food_Item_ID", itemId,
                "Hotel_User_Code", String.valueOf(hotelId), "Price", String.valueOf(price), "Discount", String.valueOf(discount),
                "Food_Status", "1", "Food_Item_Image", "food.jpg").get("error").getAsBoolean());
    }

    /** Hands the result of the activity that the first one started back to it. */
    protected void returnResult(Activity from, Activity child) {
        org.robolectric.shadows.ShadowActivity shadowChild = shadowOf(child);
        shadowOf(from).receiveResult(child.getIntent(), shadowChild.getResultCode(), shadowChild.getResultIntent());
        settle();
    }

    /** Registers a cab (its driver logs in as role 10) with the admin's vehicle form's values. */
    protected static void registerCab(String vehicleNumber, String email) throws Exception {
        if (SERVER.store().table("transporters").isEmpty()) {
            post("TRANSPORTER_SIGNUP", "Transporter_Name", "Sai Travels", "Transporter_Owner_Name", "Sai", "email_id", "sai@example.com",
                    "mobile_number", "9833333333", "State", "27", "District", "490", "City", "Pune", "Transporter_image_uploaded", "t.jpg");
        }
        assertEquals(false, post("DRIVER_SIGNUP", "Driver_Name", "Cab " + vehicleNumber, "email_id", email, "mobile_number", "9866666666",
                "Driver_Vehicle_Number", vehicleNumber, "Vehicle_Company", "3", "Vehicle_Type", "1", "Vehicle_Transporter", "1",
                "Start_Location", "", "Mid_Location", "", "End_Location", "", "State", "27", "District", "490", "City", "Pune",
                "Status", "1", "vehicle_image_uploaded", "cab.jpg").get("error").getAsBoolean());
    }

    /** Puts a paid order of the dhaba's first menu item as the cart puts it, and returns its id. */
    protected static String putOrder(int hotelId, int quantity, String driverId) throws Exception {
        String traveller = SERVER.store().find("users", "User_EmailId", "asha@example.com").get("User_Code").getAsString();
        JsonObject menu = SERVER.store().where("menus", "Hotel_Id", String.valueOf(hotelId)).get(0);
        int amount = menu.get("Price").getAsInt() * quantity;
        String orderId = "order" + SERVER.store().table("orders").size();
        assertEquals(false, post("Order_Put", "User_Code", traveller, "hotelCode", String.valueOf(hotelId), "orderId", orderId,
                "transactionRefNo", "TXN1", "statusDescription", "TXN_SUCCESS", "checkSum", "x", "Driver_Id", driverId,
                "transactionAmount", amount + ".0", "requestDate", "2026-12-17 10:00:00", "promocode_code", "", "promocode_id", "",
                "promocode_discount_amt", "0.0", "foodItems", "[{\"item\":" + menu.get("Food_Item_ID") + ",\"Food_Price\":"
                        + amount + ".0,\"Food_Quantity\":" + quantity + "}]").get("error").getAsBoolean());
        return orderId;
    }

    /** Stops of the vehicle at the hotel, each recorded as the hotel's scan screen records it. */
    protected static void scanVehicle(int hotelId, String vehicle, int count) throws Exception {
        String driver = SERVER.store().find("drivers", "Driver_Vehicle_No", vehicle).get("Driver_Usercode").getAsString();
        for (int i = 0; i < count; i++) {
            post("Add_Veh_Scan_Amt", "Hotel_User_Code", String.valueOf(hotelId), "Organization_Vechile_RegNo", vehicle,
                    "Time_Hotel_Amt", "10", "vehusercode", driver, "scan_time", "2026-12-17 09:00:00");
        }
    }

    /** A traveller who signed up, logged in, on the traveller dashboard at a known place. */
    protected Activity travellerDashboard() throws Exception {
        signUpTraveller();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.86);
        android.location.LocationManager locations = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        return logIn("asha@example.com");
    }

    /** Picks a place in the address screen that the route screen opens. */
    protected void pickPlace(Activity dashboard, int pickerId, String place) throws Exception {
        click(dashboard, pickerId);
        Activity places = next(dashboard, com.daldarix.activities.individual_traveller.activities.AddressSelectionActivity.class);
        type(places, R.id.edtSearch, place.substring(0, 3));
        settle();
        clickText(places.findViewById(R.id.recyclerViewCityList), place);
        returnResult(dashboard, places);
    }

    /** Plans a trip on the route screen; a cab is picked from the registered ones. */
    protected void planTrip(Activity dashboard, String option, String from, String to, String cab) throws Exception {
        pick(dashboard, R.id.txtHowAreYouTravelingToday, option);
        pickPlace(dashboard, R.id.txtSelectSource, from);
        pickPlace(dashboard, R.id.txtSelectDestination, to);
        if (cab != null) {
            click(dashboard, R.id.edtEnterVehicleNumber);
            Activity cabs = next(dashboard, com.daldarix.activities.individual_traveller.activities.CabNumberSelectionActivity.class);
            clickText(cabs.findViewById(R.id.recyclerViewCityList), cab);
            returnResult(dashboard, cabs);
        }
        click(dashboard, R.id.btnSubmit);
    }

    /** Logs in through the launcher with the OTP that the stand-in made, and returns the dashboard. */
    protected Activity logIn(String loginId) throws Exception {
        Activity login = launch();
        type(login, R.id.edtLoginId, loginId);
        click(login, R.id.btnLogin);
        Activity otpScreen = next(login, com.daldarix.activities.common_activities.OTPActivity.class);
        String otp = SERVER.store().table("users").stream()
                .filter(u -> u.has("otp")).findFirst().get().get("otp").getAsString();
        type(otpScreen, R.id.otp_view, otp);
        click(otpScreen, R.id.btnVerify);
        Intent dashboard = shadowOf(otpScreen).getNextStartedActivity();
        assertNotNull("no dashboard", dashboard);
        return start(dashboard);
    }
}
