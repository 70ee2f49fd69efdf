/*
 * Tests the traveller's food-ordering flow: filling a cart from a hotel's menu, paying for it,
 * paying a hotel directly with promo codes, and then listing, viewing and rating past orders.
 * Setup helpers register hotels, menus and cabs on the server, log a traveller in and plan a trip.
 * They leave the hotel's id in dhaba and the open dashboard in dashboard for later steps. Payment
 * fails unless PaytmTestAccess.setPaid(true) runs first. The tests therefore check two places: the
 * cart kept on the device through FoodRepository, and the rows the server records in "orders" and
 * "direct_payments".
 */
package com.daldarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daldarix.activities.individual_traveller.activities.CartActivity;
import com.daldarix.activities.individual_traveller.activities.DirectPayActivity;
import com.daldarix.activities.individual_traveller.activities.IndividualTravellerDashboard;
import com.daldarix.activities.individual_traveller.activities.PreviousFoodOrderDetailsActivity;
import com.daldarix.activities.individual_traveller.activities.RatingActivity;
import com.daldarix.db.FoodRepository;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmTestAccess;
import com.willy.ratingbar.RotationRatingBar;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class TravellerOrderTest extends AppTest {

    /**
     * Id of the registered dhaba. It is used to read the device's stored cart for that hotel and
     * to compare with Hotel_Id on server rows.
     */
    private int dhaba;
    /**
     * Dashboard opened by the last setup helper. openFromMenu needs it set first.
     */
    private Activity dashboard;

    /** Two veg thalis of the dhaba in the cart, on a trip by cab, and the cart screen open. */
    private Activity cartWithTwoThalis() throws Exception {
        dhaba = registerDhaba();
        addToMenu(dhaba, "Thali", "Veg Thali", 120, 0);
        registerCab("MH12CB1111", "cab@example.com");
        dashboard = travellerDashboard();
        // The trip names the registered cab, so later orders can carry that cab's driver.
        planTrip(dashboard, "Cab", "Mumbai", "Lonavala", "MH12CB1111");
        clickText(dashboard.findViewById(R.id.container), "Highway Dhaba");
        click(dashboard.findViewById(R.id.txtPlus));
        // Two taps give quantity 2, so the cart totals 2 × 120 = ₹240.
        click(dashboard.findViewById(R.id.txtPlus));
        // The cart button is a static field of the dashboard class, so it is the one on the
        // dashboard that was opened last.
        click(IndividualTravellerDashboard.fab);
        return next(dashboard, CartActivity.class);
    }

    private Activity directPay() throws Exception {
        dhaba = registerDhaba();
        // A second hotel exists so the tests can switch between hotels and see the promo code
        // dropped.
        registerHotel("Sagar Hotel", "sagar@example.com", "490", "Pune", "NH48, Pune");
        dashboard = travellerDashboard();
        click(dashboard, R.id.cardViewDirectPay);
        return next(dashboard, DirectPayActivity.class);
    }

    /** Opens the promo codes and taps "Apply" on the code's row. */
    private void applyPromoCode(Activity activity, String code) {
        click(activity, R.id.txtSelectPromoCode);
        View row = find(dialog().getWindow().getDecorView(), code);
        // Climbs from the matching text up to its card, so the Apply tapped belongs to that code's
        // row and not to another row. The text must sit inside a cardView, or the climb runs out
        // of parents.
        while (row.getId() != R.id.cardView) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.txtApplyPromoCode));
    }

    private View openFromMenu(int item) throws Exception {
        // Sends the menu item straight to the dashboard. settle() lets the fragment swap finish
        // before the container is read.
        dashboard.onOptionsItemSelected(new RoboMenuItem(item));
        settle();
        return dashboard.findViewById(R.id.container);
    }

    @Test
    public void anUnpaidCartIsKept() throws Exception {
        Activity cart = cartWithTwoThalis();
        assertTrue(shows(cart.findViewById(R.id.cartRecyclerView), "Veg Thali"));
        // Two thalis at 120 each give ₹240.0.
        assertEquals("₹240.0", text(cart, R.id.txtToPay));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.sweetsRelativeLayout).getVisibility());
        assertEquals("You will get a 1 piece of sweets.", text(cart, R.id.txtYouWillGetAPieceOfSweet));

        click(cart, R.id.txtProceedToPay);
        // setPaid(true) was not called, so the payment answers with a failure.
        waitFor("the payment's answer", () -> shows(dialog().getWindow().getDecorView(), "Transaction Failed"));
        // The two thalis are one stored row with quantity 2, and that row is kept after the failed
        // payment.
        assertEquals(1, FoodRepository.getInstance(context).getAllRecordHotelWise(String.valueOf(dhaba)).size());
        assertTrue(rows("orders").isEmpty());
    }

    @Test
    public void aPaidCartBecomesAPendingOrderOfTheHotelWithTheCabsDriver() throws Exception {
        Activity cart = cartWithTwoThalis();
        click(cart.findViewById(R.id.txtPlus));
        // A third tap on the cart screen gives 3 × 120 = ₹360.0.
        assertEquals("₹360.0", text(cart, R.id.txtToPay));
        applyPromoCode(cart, "DWF10");
        PaytmTestAccess.setPaid(true);
        click(cart, R.id.txtProceedToPay);
        // Payment and order creation finish in the background, so the test polls until an order
        // row appears.
        waitFor("the order", () -> !rows("orders").isEmpty());

        assertEquals(View.VISIBLE, cart.findViewById(R.id.orderPlacedRelativeLayout).getVisibility());
        assertTrue(shows(dialog().getWindow().getDecorView(), "SUCCESS"));
        // The device's cart for the hotel is emptied only once the server has recorded the order.
        assertTrue(FoodRepository.getInstance(context).getAllRecordHotelWise(String.valueOf(dhaba)).isEmpty());
        JsonObject order = rows("orders").get(0);
        assertEquals("pending", order.get("Status").getAsString());
        assertEquals(dhaba, order.get("Hotel_Id").getAsInt());
        // The order carries the driver registered for the cab chosen in the trip.
        assertEquals(rows("drivers").get(0).get("Driver_Id"), order.get("Driver_Id"));
        // Amount is expected as the full 360.0 even with DWF10 applied; the code goes into
        // Promocode_Code.
        assertEquals(360.0, order.get("Amount").getAsDouble(), 0);
        assertEquals(3, order.getAsJsonArray("items").get(0).getAsJsonObject().get("Qty").getAsInt());
        assertEquals("DWF10", order.get("Promocode_Code").getAsString());
    }

    @Test
    public void aPaidCartThatTheServerDoesNotRecordIsKept() throws Exception {
        Activity cart = cartWithTwoThalis();
        // The server is made unreachable after the cart is built, so only the order request fails.
        serverReachable(false);
        PaytmTestAccess.setPaid(true);
        click(cart, R.id.txtProceedToPay);
        waitFor("the payment", () -> shows(dialog().getWindow().getDecorView(), "Payment not recorded"));
        // The order-placed panel stays hidden, and the cart row is kept, so nothing is lost when
        // the payment isn't recorded.
        assertEquals(View.GONE, cart.findViewById(R.id.orderPlacedRelativeLayout).getVisibility());
        assertEquals(1, FoodRepository.getInstance(context).getAllRecordHotelWise(String.valueOf(dhaba)).size());
    }

    @Test
    public void anUnpaidDirectPaymentIsNotRecorded() throws Exception {
        Activity pay = directPay();
        click(pay, R.id.btnPay);
        // The amount is checked before the hotel.
        assertEquals("Enter amount", toast());
        type(pay, R.id.edtAmount, "200");
        click(pay, R.id.btnPay);
        assertEquals("please select hotel", toast());
        pick(pay, R.id.txtSelectHotel, "Highway Dhaba");
        applyPromoCode(pay, "HIGHWAY20");
        // HIGHWAY20 needs an order of at least 500, so it is refused for 200.
        assertEquals("This promo code is applicable of minimum order amount 500", toast());
        applyPromoCode(pay, "DWF10");
        // DWF10 takes 10% off: 200 − 20 = 180.
        assertEquals("₹180.0", text(pay, R.id.txtToPay));
        pick(pay, R.id.txtSelectHotel, "Sagar Hotel");
        // Changing the hotel drops the applied code: the total goes back to 200 and the remove
        // link is hidden.
        assertEquals("₹200.0", text(pay, R.id.txtToPay));
        assertEquals(View.GONE, pay.findViewById(R.id.txtRemovePromoCode).getVisibility());
        click(pay, R.id.btnPay);
        waitFor("the payment's answer", () -> shows(dialog().getWindow().getDecorView(), "Transaction Failed"));
        // A failed payment leaves no direct_payments row.
        assertTrue(rows("direct_payments").isEmpty());
    }

    @Test
    public void aPaidDirectPaymentIsRecordedWithItsPromoCode() throws Exception {
        Activity pay = directPay();
        type(pay, R.id.edtAmount, "200");
        pick(pay, R.id.txtSelectHotel, "Highway Dhaba");
        applyPromoCode(pay, "DWF10");
        assertEquals("Promocode applied successfully", toast());
        assertEquals("₹180.0", text(pay, R.id.txtToPay));
        // The amount is changed after the code is applied, and the discount follows it: 250.5 ×
        // 0.9 = 225.45.
        type(pay, R.id.edtAmount, "250.5");
        PaytmTestAccess.setPaid(true);
        click(pay, R.id.btnPay);
        waitFor("the payment", () -> !rows("direct_payments").isEmpty());

        JsonObject payment = rows("direct_payments").get(0);
        assertEquals(dhaba, payment.get("Hotel_Id").getAsInt());
        // The recorded amount is the discounted one, stored as the string "225.45".
        assertEquals("225.45", payment.get("amount").getAsString());
        assertEquals("DWF10", payment.get("promocode_code").getAsString());
        assertEquals("TXN_SUCCESS", payment.get("statusDescription").getAsString());
        assertTrue(shows(dialog().getWindow().getDecorView(), "Transaction Successfully completed."));
        // After a successful payment the hotel choice is reset.
        assertEquals("Select hotel", text(pay, R.id.txtSelectHotel));
    }

    /** An order of two veg thalis, put as the cart puts it, and the traveller's dashboard. */
    private String orderTwoThalis() throws Exception {
        dhaba = registerDhaba();
        addToMenu(dhaba, "Thali", "Veg Thali", 120, 0);
        dashboard = travellerDashboard();
        // Returns the id of the order that putOrder creates for two thalis.
        return putOrder(dhaba, 2, "");
    }

    @Test
    public void myOrdersListTheTravellersOrdersAndTheirDetails() throws Exception {
        dashboard = travellerDashboard();
        View orders = openFromMenu(R.id.action_my_orders);
        // A traveller with no orders sees the no-data message.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.txtNoDataFound).getVisibility());

        dashboard.finish();
        // Closes the first dashboard and empties the server store, so the next setup registers the
        // dhaba and the order from nothing.
        SERVER.store().reset();
        orderTwoThalis();
        orders = openFromMenu(R.id.action_my_orders);
        assertTrue(shows(orders, "Hotel Name- Highway Dhaba"));
        // A pending order shows no rating card.
        assertEquals(View.GONE, orders.findViewById(R.id.cardViewRating).getVisibility());

        // The order is listed by its id, here order0, and tapping it opens the details screen.
        clickText(orders, "Order Id- order0");
        Activity details = next(dashboard, PreviousFoodOrderDetailsActivity.class);
        assertEquals("Highway Dhaba", text(details, R.id.txtHotelName));
        // The details show 2 × 120 = ₹240.0 as paid.
        assertEquals("Total Paid amount- ₹240.0", text(details, R.id.txtTotalPaidAmount));
        assertTrue(shows(details.findViewById(R.id.recyclerViewHistory), "Veg Thali"));
        assertTrue(shows(details.findViewById(R.id.recyclerViewHistory), "Quantity- 2"));
    }

    @Test
    public void aCompletedOrderIsRatedOnce() throws Exception {
        String orderId = orderTwoThalis();
        // Marks the order completed directly on the server row, which makes the rating card
        // appear.
        rows("orders").get(0).addProperty("Status", "completed");
        View orders = openFromMenu(R.id.action_my_orders);
        click(orders.findViewById(R.id.cardViewRating));
        Activity rating = next(dashboard, RatingActivity.class);
        assertEquals("Highway Dhaba", text(rating, R.id.txtToolbarTitle));
        ((RotationRatingBar) rating.findViewById(R.id.hotelRatingBar)).setRating(4);
        ((RotationRatingBar) rating.findViewById(R.id.washroomRatingBar)).setRating(2.5f);
        type(rating, R.id.edtFeedBackMsgHotel, "Tasty");
        click(rating, R.id.btnSubmit);

        assertEquals("Thank you for giving rating !", toast());
        assertTrue(rating.isFinishing());
        JsonObject order = SERVER.store().find("orders", "Order_Id", orderId);
        assertEquals(4, order.get("Hotel_Rating").getAsInt());
        // The washroom's 2.5 stars come back as 3, so ratings are stored as whole numbers and a
        // half rounds up.
        assertEquals(3, order.get("Washroom_Rating").getAsInt());
        assertEquals("Tasty", order.get("Hotel_Rating_Feedback").getAsString());
        dashboard.onBackPressed();
        orders = openFromMenu(R.id.action_my_orders);
        // Once rated, the order no longer offers the rating card, so it can be rated only once.
        assertEquals(View.GONE, orders.findViewById(R.id.cardViewRating).getVisibility());
    }

    @Test
    public void dwfCashAndSavedAddressesOpenFromTheMenu() throws Exception {
        dashboard = travellerDashboard();
        // Both menu items load into the same container, and each shows its own text.
        assertTrue(shows(openFromMenu(R.id.action_dwf_cash), "Cashback from promo codes is credited to your DWF cash."));
        assertTrue(shows(openFromMenu(R.id.action_saved_addresses), "No saved addresses yet."));
    }
}
