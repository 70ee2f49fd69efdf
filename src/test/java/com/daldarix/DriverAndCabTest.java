/*
 * Checks what a driver sees after logging in: the cab dashboard's points and gifted thali
 * vouchers, and the bus driver's points, ration offers and menu actions. Each test first calls
 * highway(), which registers the dhaba with a 120-rupee thali, a traveller, a cab and a bus
 * through the server's functions. Orders and vehicle scans are then posted straight to the server.
 * Each driver logs in afterwards, so the dashboard loads totals that already include them.
 */
package com.daldarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.daldarix.activities.cab_module.activities.CabDashboardActivity;
import com.daldarix.activities.cab_module.activities.GiftedDriverThalis;
import com.daldarix.activities.driver_module.activities.DriverDashboard;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class DriverAndCabTest extends AppTest {

    /**
     * Set by highway() and read by the tests as the hotel id for orders and scans.
     */
    private int dhaba;

    /** The dhaba with its menu, a traveller, and a cab and a bus as the admin registers them. */
    private void highway() throws Exception {
        dhaba = registerDhaba();
        addToMenu(dhaba, "Thali", "Veg Thali", 120, 0);
        signUpTraveller();
        registerCab("MH12CB1111", "cab@example.com");
        // The bus gets a route, a state and a district of its own, and a vehicle type that differs
        // from the cab that registerCab makes.
        post("DRIVER_SIGNUP", "Driver_Name", "Mohan Lal", "email_id", "bus@example.com", "mobile_number", "9844444444",
                "Driver_Vehicle_Number", "GJ05AB1234", "Vehicle_Company", "2", "Vehicle_Type", "3", "Vehicle_Transporter", "1",
                "Start_Location", "Surat", "Mid_Location", "Vadodara", "End_Location", "Ahmedabad", "State", "24", "District", "447",
                "City", "Surat", "Status", "1", "vehicle_image_uploaded", "bus.jpg");
    }

    @Test
    public void theCabDriversPointsComeFromOrdersAndScans() throws Exception {
        highway();
        // Driver_Id "1" ties this 240-rupee order to the driver that the cab dashboard's total
        // counts below.
        putOrder(dhaba, 2, "1");
        scanVehicle(dhaba, "MH12CB1111", 1);
        Activity dashboard = logIn("cab@example.com");
        assertTrue(dashboard instanceof CabDashboardActivity);
        // 240 rupees of order: 24 points; one scan: 10.
        assertEquals("Total Points:-  34.0", text(dashboard, R.id.txtPointsTitle));
    }

    @Test
    public void aGiftedThaliIsListedAndRedeemedOnce() throws Exception {
        highway();
        putOrder(dhaba, 2, "1");
        Activity dashboard = logIn("cab@example.com");
        click(dashboard, R.id.cardViewDriverThali);
        Activity thalis = next(dashboard, GiftedDriverThalis.class);
        View list = thalis.findViewById(R.id.recyclerViewDriverThalis);
        assertTrue(shows(list, "Highway Dhaba"));
        // The 2-thali order yields one voucher, priced at one thali: 120.
        assertTrue(shows(list, "VOUCHER CODE:-  DWF-T1"));
        assertTrue(shows(list, "PRICE:-  120"));

        clickText(list, "VOUCHER CODE:-  DWF-T1");
        // Choosing thali plus 10% redeems the voucher. The assertions below check the toast, the
        // Redeem_Status of 1 in the table, and the list that is now empty.
        click(dialog().findViewById(R.id.txtTenPercentPlusThali));
        assertEquals("Voucher DWF-T1 redeemed: thali + 10%.", toast());
        assertEquals("1", rows("thalis").get(0).get("Redeem_Status").getAsString());
        assertEquals(View.VISIBLE, thalis.findViewById(R.id.txtNoDataFound).getVisibility());

        // A new order makes a second voucher, which shows only after the list is pulled to reload.
        putOrder(dhaba, 1, "1");
        pullToRefresh(thalis.findViewById(R.id.swipeRefreshLayout));
        assertEquals(View.VISIBLE, thalis.findViewById(R.id.recyclerViewDriverThalis).getVisibility());
        assertTrue(shows(thalis.findViewById(R.id.recyclerViewDriverThalis), "VOUCHER CODE:-  DWF-T2"));
    }

    @Test
    public void theDriversHomeShowsThePointsFromScans() throws Exception {
        highway();
        scanVehicle(dhaba, "GJ05AB1234", 2);
        Activity dashboard = logIn("bus@example.com");
        assertTrue(dashboard instanceof DriverDashboard);
        // Two scans at 10 points each give 20.0. The snowfall view and the coin animation show
        // along with the total.
        assertEquals("20.0", text(dashboard, R.id.txtTotalPoints));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.snowFall).getVisibility());
        assertTrue(dashboard.findViewById(R.id.imgCoins).getAnimation() != null);
    }

    @Test
    public void rationNeedsEnoughPointsAndBuyingItDeductsThem() throws Exception {
        highway();
        scanVehicle(dhaba, "GJ05AB1234", 2);
        Activity dashboard = logIn("bus@example.com");
        click(dashboard, R.id.cardViewBusQRCode);
        View ration = dashboard.findViewById(R.id.recyclerViewRation);
        assertTrue(shows(ration, "Ration kit"));
        // With 20 points held and 80 more needed, the kit costs 100 points.
        assertTrue(shows(ration, "इस प्रोडक्ट को लेने के लिए आपके और (80.0) पॉइंट्स चाहिए."));
        click(ration.findViewById(R.id.txtApplyForRation));
        assertTrue(shows(dialog().getWindow().getDecorView(), "आपके पास पर्याप्त पॉइंट्स नहीं हैं !"));

        // Ten more scans bring the total to 12 × 10 = 120. Logging in again reloads the total.
        scanVehicle(dhaba, "GJ05AB1234", 10);
        dashboard = logIn("bus@example.com");
        click(dashboard, R.id.cardViewApplyForGifts);
        assertEquals("120.0", text(dashboard, R.id.txtTotalPoints));
        ration = dashboard.findViewById(R.id.recyclerViewRation);
        assertTrue(shows(ration, "You are eligible to redeem"));
        click(ration.findViewById(R.id.txtApplyForRation));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        click(dialog().findViewById(R.id.btnClose));
        // 120 − 100 leaves 20.0, and the last ledger row records the −100.
        assertEquals("20.0", text(dashboard, R.id.txtTotalPoints));
        assertEquals("-100", rows("points").get(rows("points").size() - 1).get("Driver_Points").getAsString());
    }

    @Test
    public void totalPointsAndTheQrCodeOpenFromTheMenu() throws Exception {
        highway();
        scanVehicle(dhaba, "GJ05AB1234", 3);
        Activity dashboard = logIn("bus@example.com");
        // The menu handler is called directly with a fake item. Three scans give 30.0.
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_total_points));
        settle();
        assertEquals("30.0", text(dashboard, R.id.txtTotalPoints));
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_qr_code));
        settle();
        assertTrue(shows(dashboard.findViewById(R.id.container), "My QR code"));
    }
}
