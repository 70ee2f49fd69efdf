/*
 * Drives the hotel owner's dashboard through its tiles: the pending and ongoing badges, vehicle
 * scanning, setting the location, scan charges and their payment, and the pending, ongoing and
 * completed order screens. hotelDashboard() registers the dhaba with a 120-rupee thali, a
 * traveller and the vehicle GJ05AB1234, then logs the owner in. Tiles swap the contents of the
 * dashboard's container, so the helpers read views from it after each tap. Orders, acceptances and
 * scans are often posted straight to the server. A fresh login or a pull to refresh then makes the
 * screens reload them.
 */
package com.daldarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.daldarix.activities.hotel_module.activities.CompletedOrderActivity;
import com.daldarix.activities.hotel_module.activities.CompletedOrderDetailsActivity;
import com.daldarix.activities.hotel_module.activities.OngoingOrderActivity;
import com.daldarix.activities.hotel_module.activities.OngoingOrderDetailsActivity;
import com.daldarix.activities.hotel_module.activities.PendingOrderActivity;
import com.daldarix.activities.hotel_module.activities.PendingOrderDetailsActivity;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.paytm.pgsdk.PaytmTestAccess;

import org.junit.Test;

public class HotelTest extends AppTest {

    /**
     * The dhaba's id, which doubles as its owner's User_Code. The tests pass it to orders and
     * scans and compare it with the rows.
     */
    private int dhaba;
    /**
     * The current dashboard. Tests that log in again reassign it, so tile() and scan() act on the
     * newest one.
     */
    private Activity dashboard;

    /** The dhaba, registered with a menu and a bus that stops at it; its owner on the dashboard. */
    private Activity hotelDashboard() throws Exception {
        dhaba = registerDhaba();
        addToMenu(dhaba, "Thali", "Veg Thali", 120, 0);
        signUpTraveller();
        // The scan tests use this plate, GJ05AB1234.
        registerCab("GJ05AB1234", "bus@example.com");
        return dashboard = logIn("dhaba@example.com");
    }

    /**
     * Taps the tile that shows the title and returns the container, which now holds that tile's
     * screen.
     */
    private View tile(String title) {
        clickText(dashboard.findViewById(R.id.container), title);
        return dashboard.findViewById(R.id.container);
    }

    /**
     * Taps scan, checks that a scanner intent went out, and feeds back the given contents as the
     * scanner's result.
     */
    private void scan(String contents) {
        click(dashboard, R.id.btnScan);
        Intent scanner = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        shadowOf(dashboard).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
        settle();
    }

    /**
     * Presses a button of an AlertDialog without settling. Callers run settle() afterwards so the
     * server call can finish.
     */
    private static void answer(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
    }

    @Test
    public void theTilesShowThePendingAndOngoingCounts() throws Exception {
        hotelDashboard();
        // Two orders, with the first accepted, leave one pending and one ongoing.
        putOrder(dhaba, 1, "");
        putOrder(dhaba, 2, "");
        post("Accept_order", "Auto_id", "1");
        dashboard = logIn("dhaba@example.com");
        View tiles = dashboard.findViewById(R.id.container);
        for (String title : new String[]{"Tap to scan vehicle", "Tap to add location", "Tap to scan history", "Tap to print GST receipt",
                "Tap to Payment history", "Pending Orders", "Ongoing orders", "Completed Orders"}) {
            assertTrue(title, shows(tiles, title));
        }
        View pending = find(tiles, "Pending Orders");
        // The badge sits two parents above the title text, in the same tile.
        assertEquals("1", ((android.widget.TextView) ((View) pending.getParent().getParent()).findViewById(R.id.txtBadge)).getText().toString());

        tile("Tap to print GST receipt");
        assertEquals("Print GST receipt", dashboard.getTitle().toString());
        assertTrue(shows(dashboard.findViewById(R.id.container), "GST receipt"));
        // Back leaves the receipt screen and shows the tiles again.
        dashboard.onBackPressed();
        settle();
        assertTrue(shows(dashboard.findViewById(R.id.container), "Ongoing orders"));

        // With the server unreachable, a fresh dashboard still draws its tiles.
        serverReachable(false);
        dashboard = start(dashboard.getIntent());
        assertTrue(shows(dashboard.findViewById(R.id.container), "Tap to scan vehicle"));
    }

    @Test
    public void aScannedVehicleIsChargedToTheHotel() throws Exception {
        hotelDashboard();
        tile("Tap to scan vehicle");
        scan("NOT-A-VEHICLE");
        assertEquals("Invalid QR Code", text(dashboard, R.id.txtData));
        // After an invalid code the vehicle details stay hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.topLinLayout).getVisibility());

        // The code is lower case, yet it matches the registered plate. The toast shows the plate
        // in upper case.
        scan("gj05ab1234");
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.topLinLayout).getVisibility());
        assertEquals("Vehicle GJ05AB1234 is scanned.", toast());
        JsonObject scan = rows("scans").get(0);
        assertEquals(dhaba, scan.get("Hotel_Id").getAsInt());
        // Each scan charges the hotel 10 and starts out unpaid.
        assertEquals("10", scan.get("Hotel_Scan_Amt").getAsString());
        assertFalse(scan.get("Paid").getAsBoolean());
    }

    @Test
    public void theHotelSetsItsLocation() throws Exception {
        hotelDashboard();
        tile("Tap to add location");
        // Submit stays hidden until the picker returns a place.
        assertEquals(View.GONE, dashboard.findViewById(R.id.btnSubmit).getVisibility());
        click(dashboard, R.id.btnLocateMe);
        Intent picker = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        // The picker hands back latitude, longitude and address as extras.
        shadowOf(dashboard).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", 18.76).putExtra("longitude", 73.40).putExtra("address", "Old Mumbai-Pune Highway, Lonavala"));
        settle();
        assertEquals("Old Mumbai-Pune Highway, Lonavala", text(dashboard, R.id.txtHotelAddress));
        click(dashboard, R.id.btnSubmit);
        assertEquals("Hotel location added successfully.", toast());
        JsonObject hotel = rows("hotels").get(0);
        assertEquals(18.76, hotel.get("Hotel_Lat").getAsDouble(), 0);
        assertEquals("Old Mumbai-Pune Highway, Lonavala", hotel.get("Hotel_Address").getAsString());
    }

    @Test
    public void unpaidScanChargesStayUnpaid() throws Exception {
        hotelDashboard();
        scanVehicle(dhaba, "GJ05AB1234", 2);
        View history = tile("Tap to scan history");
        assertTrue(shows(history, "Amount - ₹10"));
        click(dashboard, R.id.txtPay);
        // Paying with no row ticked only shows a toast.
        assertEquals("Please select record.", toast());
        ((CheckBox) dashboard.findViewById(R.id.checkBoxSelectAll)).setChecked(true);
        settle();
        click(dashboard, R.id.txtPay);
        Dialog charges = dialog();
        // Two scans at 10 give 20.0, GST at 18% adds 3.6, and the total is 23.6.
        assertEquals("Amount - ₹20.0", ((android.widget.TextView) charges.findViewById(R.id.txtAmount)).getText().toString());
        assertEquals("GST 18% - ₹3.6", ((android.widget.TextView) charges.findViewById(R.id.txtGSTAmount)).getText().toString());
        assertEquals("Final Amount - ₹23.6", ((android.widget.TextView) charges.findViewById(R.id.txtFinalAmount)).getText().toString());
        click(charges.findViewById(R.id.btnPay));
        // The payment runs outside Retrofit, so waitFor polls until the failure dialog shows. The
        // payment hook is still set to unpaid, so the scan stays unpaid.
        waitFor("the payment's answer", () -> shows(dialog().getWindow().getDecorView(), "Transaction Failed"));
        assertFalse(rows("scans").get(0).get("Paid").getAsBoolean());

        dialog().dismiss();
        dashboard.onBackPressed();
        settle();
        View payments = tile("Tap to Payment history");
        assertEquals(View.VISIBLE, payments.findViewById(R.id.txtNoDataFound).getVisibility());
        // A payment row posted straight to the server is what the reloaded payment history lists.
        post("Scan_History_Payment", "Scan_id", rows("scans").get(0).get("Hotel_Scan_Id").getAsString(), "transactionAmount", "11.8",
                "OrderId", "ORDER9", "TxnId", "TXN9");
        pullToRefresh(payments.findViewById(R.id.swipeRefreshLayout));
        assertTrue(shows(payments, "Order id- ORDER9"));
    }

    @Test
    public void paidScanChargesMoveToThePaymentHistory() throws Exception {
        hotelDashboard();
        scanVehicle(dhaba, "GJ05AB1234", 2);
        View history = tile("Tap to scan history");
        // Ticks only the first scan's checkbox, found two parents above its amount text.
        click(((View) find(history, "Amount - ₹10").getParent().getParent()).findViewById(R.id.checkbox));
        click(dashboard, R.id.txtPay);
        // The payment hook now reports success, so only the ticked scan is marked paid.
        PaytmTestAccess.setPaid(true);
        click(dialog().findViewById(R.id.btnPay));
        waitFor("the payment", () -> rows("scans").get(0).get("Paid").getAsBoolean());
        assertEquals("Payment Successfully completed", toast());
        assertFalse(rows("scans").get(1).get("Paid").getAsBoolean());
        // The unpaid second scan stays in the list.
        assertTrue(shows(dashboard.findViewById(R.id.recyclerView), "Amount - ₹10"));

        dashboard.onBackPressed();
        settle();
        View payments = tile("Tap to Payment history");
        assertTrue(shows(payments, "Vehicle Number- GJ05AB1234"));
        // The payment history uses the scan's Hotel_Scan_Dwfid as the order id.
        assertTrue(shows(payments, "Order id- " + rows("scans").get(0).get("Hotel_Scan_Dwfid").getAsString()));
    }

    @Test
    public void pendingOrdersAreAcceptedOrRejected() throws Exception {
        hotelDashboard();
        // Two orders of 2 thalis and 1 thali, both pending.
        putOrder(dhaba, 2, "");
        putOrder(dhaba, 1, "");
        dashboard = logIn("dhaba@example.com");
        tile("Pending Orders");
        Activity pending = next(dashboard, PendingOrderActivity.class);
        View list = pending.findViewById(R.id.recyclerViewPendingOrders);
        assertTrue(shows(list, "Name - Asha Rao"));
        assertTrue(shows(list, "Keep the 1 Piece of sweets ready to be provided to that customer."));

        // Accepts the first row shown, the 2-thali order. It moves to ongoing.
        click(find(list, "Name - Asha Rao").getRootView().findViewById(R.id.txtAccept));
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("Accept order Successfully", toast());
        assertEquals("ongoing", rows("orders").get(0).get("Status").getAsString());

        // The list now holds only the 1-thali order, so its details total 120.0.
        click(pending.findViewById(R.id.txtGetOrderDetails));
        Activity details = next(pending, PendingOrderDetailsActivity.class);
        assertEquals("Total Order amount - ₹120.0", text(details, R.id.txtTotalAmount));
        assertTrue(shows(details.findViewById(R.id.recyclerViewPendingOrdersDetails), "Veg Thali"));
        click(details, R.id.txtReject);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("Reject order Successfully", toast());
        // Rejecting from the details closes that screen.
        assertTrue(details.isFinishing());
        assertEquals("rejected", rows("orders").get(1).get("Status").getAsString());

        // After the reload the list is empty. A new order shows only after the next pull.
        pullToRefresh(pending.findViewById(R.id.swipeRefreshLayout));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.txtNoDataFound).getVisibility());
        putOrder(dhaba, 1, "");
        pullToRefresh(pending.findViewById(R.id.swipeRefreshLayout));
        assertTrue(shows(list, "Name - Asha Rao"));
    }

    @Test
    public void ongoingOrdersAreCalledAndCompletedAndTheTravellerMayRate() throws Exception {
        hotelDashboard();
        // One order of 2 thalis, accepted, totals 240.0 on the ongoing screen.
        putOrder(dhaba, 2, "");
        post("Accept_order", "Auto_id", "1");
        tile("Ongoing orders");
        Activity ongoing = next(dashboard, OngoingOrderActivity.class);
        click(ongoing.findViewById(R.id.txtGetOrderDetails));
        Activity details = next(ongoing, OngoingOrderDetailsActivity.class);
        assertEquals("Total Order amount - ₹240.0", text(details, R.id.txtTotalAmount));
        click(details, R.id.txtTapToCall);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call button dials the mobile number the traveller signed up with.
        assertEquals("tel:9876543210", call.getData().toString());

        click(ongoing.findViewById(R.id.txtCompleteOrder));
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("Complete order Successfully", toast());
        assertEquals("completed", rows("orders").get(0).get("Status").getAsString());
        assertEquals(View.VISIBLE, ongoing.findViewById(R.id.txtNoDataFound).getVisibility());
        String traveller = rows("orders").get(0).get("User_Code").getAsString();
        JsonObject history = post("GET_Food_Order_History", "User_Code", traveller).getAsJsonArray("Order_History").get(0).getAsJsonObject();
        // The completed order reaches the traveller's history with a hotel rating of 0.
        assertEquals(0, history.getAsJsonObject("0").get("Hotel_Rating").getAsInt());
    }

    @Test
    public void completedOrdersShowTheirRatings() throws Exception {
        hotelDashboard();
        String order = putOrder(dhaba, 2, "");
        post("Accept_order", "Auto_id", "1");
        post("Complete_order", "Auto_id", "1");
        String traveller = rows("orders").get(0).get("User_Code").getAsString();
        // The hotel rating of 4 and the washroom rating of 3 are posted for this order. The list
        // shows the first, and the details screen shows the second.
        post("HotelRating", "user_rating", "4.0", "feedback_msg", "", "user_code", traveller, "hotel_code", String.valueOf(dhaba), "order_id", order);
        post("WashRoomRating", "user_rating", "3.0", "feedback_msg", "", "user_code", traveller, "hotel_code", String.valueOf(dhaba), "order_id", order);
        tile("Completed Orders");
        Activity completed = next(dashboard, CompletedOrderActivity.class);
        assertEquals(4f, ((android.widget.RatingBar) completed.findViewById(R.id.hotelRating)).getRating(), 0);
        click(completed.findViewById(R.id.txtGetOrderDetails));
        Activity details = next(completed, CompletedOrderDetailsActivity.class);
        assertEquals(3f, ((android.widget.RatingBar) details.findViewById(R.id.WashroomRating)).getRating(), 0);
        assertTrue(shows(details.findViewById(R.id.recyclerViewCompletedOrdersDetails), "Veg Thali"));
    }
}
