/*
 * Robolectric tests walk the admin through each sign-up form reached from the Profile Sign Up
 * tile: hotel, transporter, vehicle driver and petrol pump. Each test fills a form with the
 * inherited helpers and checks the validation messages in the order the form raises them. It then
 * reads back the rows the test server stored, including links between them such as a driver's user
 * code. Shared helpers open a form, pick a state and district so that the district reset is
 * exercised every time, and set a time through the picker dialog.
 */
package com.daldarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.daldarix.activities.admin_module.activities.AdminDashboardActivity;
import com.daldarix.activities.common_activities.AddHotelSignUp;
import com.daldarix.activities.common_activities.AddTransporterActivity;
import com.daldarix.activities.common_activities.AddVehicleActivity;
import com.daldarix.activities.common_activities.PetrolPumpSignupActivity;
import com.daldarix.activities.hotel_module.activities.HotelSignupDashboard;
import com.willy.ratingbar.RotationRatingBar;
import com.google.gson.JsonObject;

import org.junit.Test;

public class AdminSignUpTest extends AppTest {

    /**
     * Set by openSignUp and later used as the context for starting other screens from the
     * dashboard.
     */
    private Activity dashboard;

    /** The admin's way to a sign-up form: the first tile, then "Manage Signup". */
    private Activity openSignUp(String item, Class<? extends Activity> form) throws Exception {
        dashboard = logIn("admin@dwf.example");
        clickText(dashboard.findViewById(R.id.container), "Profile Sign Up");
        assertEquals("Profile Sign Up", dashboard.getTitle().toString());
        click(dashboard, R.id.txtManageSignup);
        // The sign-up kinds are listed in a dialog, so the item is looked for inside that dialog's
        // window rather than the activity's views.
        clickText(dialog().getWindow().getDecorView(), item);
        // The chosen item starts a separate activity of the given form class, which the caller
        // then fills.
        return next(dashboard, form);
    }

    /** Picks a district of another state first: changing the state drops it. */
    private void pickStateAndDistrict(Activity form, String state, String district) {
        // Example: for Maharashtra this picks Gujarat and then Surat. Switching to Maharashtra
        // must then blank the district before Pune is picked.
        pick(form, R.id.txtSelectState, state.equals("Gujarat") ? "Maharashtra" : "Gujarat");
        pick(form, R.id.txtSelectDistrict, state.equals("Gujarat") ? "Pune" : "Surat");
        pick(form, R.id.txtSelectState, state);
        assertEquals("Select District", text(form, R.id.txtSelectDistrict));
        pick(form, R.id.txtSelectDistrict, district);
        // City is free text; the district name is reused there.
        type(form, R.id.edtSelectCity, district);
    }

    private void pickTime(Activity form, int id, int hour, int minute) {
        click(form, id);
        // The click opens a TimePickerDialog; updateTime sets it as a user would, and the positive
        // button commits the choice.
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the form's reaction run before the caller reads the label.
        settle();
    }

    @Test
    public void theDashboardShowsFiveTilesAndBackReturnsToThem() throws Exception {
        dashboard = logIn("admin@dwf.example");
        View tiles = dashboard.findViewById(R.id.container);
        // Each tile name is passed as the assertion message, so a failure says which tile is
        // missing.
        for (String tile : new String[]{"Profile Sign Up", "Add food category", "Add food item", "Manage food hotel wise", "Vehicles"}) {
            assertTrue(tile, shows(tiles, tile));
        }
        clickText(tiles, "Profile Sign Up");
        assertTrue(shows(dashboard.findViewById(R.id.container), "Manage Signup"));
        // Back from a tile's screen returns to the tiles and restores the DWF title instead of
        // closing the dashboard.
        dashboard.onBackPressed();
        settle();
        assertTrue(shows(dashboard.findViewById(R.id.container), "Vehicles"));
        assertEquals("DWF", dashboard.getTitle().toString());

        clickText(dashboard.findViewById(R.id.container), "Vehicles");
        // Of the five tiles, Vehicles is the one shown starting an activity, AddVehicleActivity,
        // rather than swapping the dashboard's content.
        assertEquals(AddVehicleActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRegisteredHotelCanLogInToTheHotelDashboard() throws Exception {
        Activity form = openSignUp("Hotel Signup", AddHotelSignUp.class);
        type(form, R.id.edtHotelName, "Highway Dhaba");
        type(form, R.id.edtOwnerHotelName, "Ravi Patil");
        type(form, R.id.edtMobileNumber, "9811111111");
        type(form, R.id.edtManagerName, "Sunil");
        type(form, R.id.edtManagerNumber, "9822222222");
        type(form, R.id.edtEmailAddress, "dhaba@example.com");
        pickStateAndDistrict(form, "Maharashtra", "Pune");
        pickPhoto(form, true);
        click(form, R.id.txtSelectHotelLocation);
        // The location field starts a picker for a result. The test answers it with the extras the
        // form reads: latitude, longitude and address.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", 18.75).putExtra("longitude", 73.41).putExtra("address", "NH48, Lonavala, Pune"));
        // The returned address becomes the field's label.
        assertEquals("NH48, Lonavala, Pune", text(form, R.id.txtSelectHotelLocation));
        // Worked example: 9:00 and 23:30 are stored as 9:00 AM To 11:30 PM, that is twelve-hour
        // times with no leading zero, joined by To.
        pickTime(form, R.id.txtSelectOpeningHours, 9, 0);
        pickTime(form, R.id.txtSelectClosingHours, 23, 30);
        ((RotationRatingBar) form.findViewById(R.id.hotelRatingBar)).setRating(4.5f);
        click(form, R.id.btnContinue);

        assertEquals("Hotel added successfully.", toast());
        // Success clears the text fields and resets the location label to its prompt.
        assertEquals("", text(form, R.id.edtHotelName));
        assertEquals("Select Hotel Location", text(form, R.id.txtSelectHotelLocation));
        JsonObject hotel = rows("hotels").get(0);
        assertEquals("Highway Dhaba", hotel.get("Hotel_Name").getAsString());
        // The stored district code is that of the district picked last, after the earlier pick in
        // the other state was dropped.
        assertEquals(490, hotel.get("District_Code").getAsInt());
        assertEquals("9:00 AM To 11:30 PM", hotel.get("Hotel_Operating_Hours").getAsString());
        assertEquals(4.5, hotel.get("Dwf_Hotel_Rating").getAsDouble(), 0);
        assertEquals(18.75, hotel.get("Hotel_Lat").getAsDouble(), 0);
        // Only the suffix is checked, as the server chooses the stored file's name.
        assertTrue(hotel.get("Hotel_Image").getAsString().endsWith(".jpg"));

        // The hotel's e-mail is now a login that opens the hotel dashboard.
        assertTrue(logIn("dhaba@example.com") instanceof HotelSignupDashboard);
    }

    @Test
    public void theHotelFormChecksItsFieldsInOrder() throws Exception {
        Activity form = openSignUp("Hotel Signup", AddHotelSignUp.class);
        // The hotel name is the first field checked.
        click(form, R.id.btnContinue);
        assertEquals("Please enter hotel name", toast());
        // The district picker refuses to open before a state is chosen.
        click(form, R.id.txtSelectDistrict);
        assertEquals("Please select state first", toast());
        for (int id : new int[]{R.id.edtHotelName, R.id.edtOwnerHotelName, R.id.edtMobileNumber, R.id.edtManagerName, R.id.edtManagerNumber, R.id.edtEmailAddress}) {
            // One value fits every text field, e-mail included, so the submit below gets past all
            // of them and stops at the state.
            type(form, id, "x@y.example");
        }
        click(form, R.id.btnContinue);
        assertEquals("Please select state", toast());

        pickStateAndDistrict(form, "Maharashtra", "Pune");
        // Switching state again after a district was set blanks the district, so the submit then
        // stops there.
        pick(form, R.id.txtSelectState, "Gujarat");
        assertEquals("Select District", text(form, R.id.txtSelectDistrict));
        click(form, R.id.btnContinue);
        assertEquals("Please select district", toast());

        pick(form, R.id.txtSelectDistrict, "Surat");
        click(form, R.id.btnContinue);
        // Image comes next, then location, the last check. The hotels table is still empty because
        // no submit got through.
        assertEquals("Please upload image", toast());
        pickPhoto(form, false);
        click(form, R.id.btnContinue);
        assertEquals("Please select hotel location", toast());
        assertTrue(rows("hotels").isEmpty());
    }

    @Test
    public void aRegisteredTransporterIsOfferedForVehicles() throws Exception {
        Activity form = openSignUp("Transporter Signup", AddTransporterActivity.class);
        type(form, R.id.edtTransporterName, "Sai Travels");
        type(form, R.id.edtTransporterOwneName, "Sai Kumar");
        type(form, R.id.edtTransporterMobileNumber, "9833333333");
        type(form, R.id.edtTransporterEmail, "sai@example.com");
        pickStateAndDistrict(form, "Gujarat", "Surat");
        pickPhoto(form, false);
        click(form, R.id.btnSubmit);
        assertEquals("Transporter added successfully.", toast());
        // The transporter's name is stored under Trans_Name.
        assertEquals("Sai Travels", rows("transporters").get(0).get("Trans_Name").getAsString());

        // The form is finished first. AddVehicleActivity is then started fresh from the dashboard,
        // so its transporter list is read after the sign-up.
        form.finish();
        Activity vehicles = start(new Intent(dashboard, AddVehicleActivity.class));
        pick(vehicles, R.id.txtSelectVehicleTransporter, "Sai Travels");
        assertEquals("Sai Travels", text(vehicles, R.id.txtSelectVehicleTransporter));
    }

    @Test
    public void aRegisteredBusDriverGetsALoginAndTheBusItsRoute() throws Exception {
        // The transporter is seeded through the API rather than its form, so this test exercises
        // only the vehicle form.
        post("TRANSPORTER_SIGNUP", "Transporter_Name", "Sai Travels", "Transporter_Owner_Name", "Sai", "email_id", "sai@example.com",
                "mobile_number", "9833333333", "State", "24", "District", "447", "City", "Surat", "Transporter_image_uploaded", "t.jpg");
        Activity form = openSignUp("Vehicle Signup", AddVehicleActivity.class);
        type(form, R.id.edtDriverName, "Mohan Lal");
        type(form, R.id.edtDriverMobileNumber, "9844444444");
        type(form, R.id.edtDriverEmail, "mohan@example.com");
        type(form, R.id.edtVehicleNumber, "GJ05AB1234");
        pick(form, R.id.txtSelectVehicleCompany, "Ashok Leyland");
        pick(form, R.id.txtSelectVehicleType, "Bus");
        // Choosing Bus shows the route block, and its start location becomes a required field.
        assertEquals(View.VISIBLE, form.findViewById(R.id.linearRouteBus).getVisibility());
        pick(form, R.id.txtSelectVehicleTransporter, "Sai Travels");
        click(form, R.id.btnSubmit);
        assertEquals("Please enter start location", toast());
        type(form, R.id.edtStartLocation, "Surat");
        type(form, R.id.edtMidLocation, "Vadodara");
        type(form, R.id.edtEndLocation, "Ahmedabad");
        pickStateAndDistrict(form, "Gujarat", "Surat");
        pickPhoto(form, true);
        click(form, R.id.btnSubmit);

        assertEquals("Driver added successfully.", toast());
        // The route's middle stop is stored with the bus.
        JsonObject bus = rows("drivers").get(0);
        assertEquals("GJ05AB1234", bus.get("Driver_Vehicle_No").getAsString());
        assertEquals("Vadodara", bus.get("Mid_Location").getAsString());
        // The sign-up also adds a user, found as the second users row. Driver_Usercode must equal
        // its User_Code, which links the bus to that login.
        JsonObject driver = rows("users").get(1);
        assertEquals(9, driver.get("User_UserRoll").getAsInt());
        assertEquals(driver.get("User_Code"), bus.get("Driver_Usercode"));
    }

    @Test
    public void aPetrolPumpIsRegisteredWithAValidEmail() throws Exception {
        Activity form = openSignUp("Petrol Pump Signup", PetrolPumpSignupActivity.class);
        type(form, R.id.edtPetrolPumpName, "NH48 Fuels");
        type(form, R.id.edtManagerName, "Anil");
        type(form, R.id.edtManagerMobile, "9855555555");
        // A bare word such as fuels fails the e-mail check.
        type(form, R.id.edtEmail, "fuels");
        click(form, R.id.btnSubmit);
        assertEquals("Please enter valid email id", toast());
        type(form, R.id.edtEmail, "fuels@example.com");
        // For Rajasthan, the helper first picks Gujarat and Surat, then switches.
        pickStateAndDistrict(form, "Rajasthan", "Jaipur");
        pickPhoto(form, false);
        // With the server unreachable, the next upload fails and the form says so in a toast.
        serverReachable(false);
        pickPhoto(form, true);
        assertEquals("Image Not Uploaded Please try again", toast());
        // The failed upload also discards the photo picked before it, so submit reports no image.
        click(form, R.id.btnSubmit);
        assertEquals("Please upload image", toast());
        serverReachable(true);
        // Once the server answers again, a new pick uploads and the submit succeeds.
        pickPhoto(form, false);
        click(form, R.id.btnSubmit);
        assertEquals("Petrol pump added successfully.", toast());
        JsonObject pump = rows("petrol_pumps").get(0);
        assertEquals("NH48 Fuels", pump.get("Petrol_Name").getAsString());
        assertEquals(110, pump.get("District_Code").getAsInt());
        // A non-empty image name shows that the retried upload was the one kept.
        assertFalse(pump.get("Petrol_Image").getAsString().isEmpty());
    }
}
