/*
 * Tests the traveller dashboard from choosing a trip to filling the cart. A trip's choices are
 * checked in order: how you travel, then source, then vehicle number. The planned trip builds a
 * request kept in the dashboard's static allDataJsonObject, and the hotels returned for the route
 * are listed with their hours, distance and a navigation link. Opening a hotel shows its menu,
 * which can be filtered by category. Plus and minus change three things at once: the count on the
 * card, the dashboard's static cartList and the cart stored through FoodRepository.
 */
package com.daldarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.daldarix.activities.individual_traveller.activities.IndividualTravellerDashboard;
import com.daldarix.db.FoodCart;
import com.daldarix.db.FoodRepository;

import org.junit.Test;

public class TravellerTripTest extends AppTest {

    /**
     * Id of the dhaba from tripToTheDhaba, used to read its stored cart.
     */
    private int dhaba;

    /**
     * Registers the dhaba with a two-category menu, a Jaipur hotel off the route and a cab, then
     * plans a Mumbai to Lonavala trip by that cab.
     */
    private Activity tripToTheDhaba() throws Exception {
        dhaba = registerDhaba();
        registerHotel("Amber Palace", "amber@example.com", "110", "Jaipur", "MI Road, Jaipur");
        addToMenu(dhaba, "Thali", "Veg Thali", 120, 0);
        addToMenu(dhaba, "Drinks", "Lassi", 40, 5);
        registerCab("MH12CB1111", "cab@example.com");
        Activity dashboard = travellerDashboard();
        planTrip(dashboard, "Cab", "Mumbai", "Lonavala", "MH12CB1111");
        return dashboard;
    }

    @Test
    public void aTripChecksItsChoicesThenAsksForTheHotelsOnItsRoute() throws Exception {
        registerCab("MH12CB1111", "cab@example.com");
        Activity dashboard = travellerDashboard();
        click(dashboard, R.id.btnSubmit);
        // Submitting with nothing chosen stops at the travel option first.
        assertEquals("Please select travelling option.", toast());
        pick(dashboard, R.id.txtHowAreYouTravelingToday, "Cab");
        // Choosing Cab shows the vehicle number field.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.cardViewVehicleNumber).getVisibility());
        click(dashboard, R.id.btnSubmit);
        assertEquals("Please enter source", toast());
        pickPlace(dashboard, R.id.txtSelectSource, "Mumbai");
        pickPlace(dashboard, R.id.txtSelectDestination, "Lonavala");
        assertEquals("Lonavala", text(dashboard, R.id.txtSelectDestination));
        click(dashboard, R.id.btnSubmit);
        // Source and destination are filled, so the vehicle number is the next thing checked.
        assertEquals("Please enter vehicle number", toast());

        planTrip(dashboard, "Cab", "Mumbai", "Lonavala", "MH12CB1111");
        assertEquals("MH12CB1111", IndividualTravellerDashboard.allDataJsonObject.getString("vehicle_no"));
        // A trip by a registered cab asks for the hotels on its route.
        assertEquals("Get_Hotel_List_By_Route", IndividualTravellerDashboard.allDataJsonObject.getString("FunctionName"));
        assertEquals("2", IndividualTravellerDashboard.allDataJsonObject.getString("travelling_option"));
        // The request carries the Driver_Id of the cab's registered driver.
        assertEquals(rows("drivers").get(0).get("Driver_Id").getAsString(), IndividualTravellerDashboard.allDataJsonObject.getString("Driver_Id"));
    }

    /** The row of the list that shows the text. */
    private static View rowOf(View list, String text) {
        View row = find(list, text);
        // Climbs from the matching text until its parent is the list itself, so the returned view
        // is the whole row. The text must be inside a RecyclerView, or the climb runs out of
        // parents.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void theHotelsOnTheRouteShowTheirHoursRatingAndDistance() throws Exception {
        registerHotel("Sagar Hotel", "sagar@example.com", "490", "Pune", "Old Highway, Lonavala");
        // A hotel that has no rating and no location yet.
        for (String key : new String[]{"Dwf_Hotel_Rating", "Hotel_Lat", "Hotel_Long"}) {
            // Row 0 is Sagar Hotel, registered first, so only it loses its rating and coordinates.
            rows("hotels").get(0).remove(key);
        }
        Activity dashboard = tripToTheDhaba();
        View list = dashboard.findViewById(R.id.container);
        assertTrue(shows(list, "Highway Dhaba"));
        // The Jaipur hotel is not on the Mumbai to Lonavala route and is not listed.
        assertFalse(shows(list, "Amber Palace"));
        assertTrue(shows(list, "Operating Hours 8:00 AM To 11:00 PM"));
        // From the device at 18.52, 73.86 to the hotel at 18.75, 73.41.
        assertTrue(shows(list, "53 Km away from your location"));
        View sagar = rowOf(list, "Sagar Hotel");
        assertTrue(shows(sagar, "Distance not available !"));
        // With no coordinates, the row shows a text in place of the distance and hides navigation.
        assertEquals(View.GONE, sagar.findViewById(R.id.linearLayoutNavigateDirection).getVisibility());
        click(rowOf(list, "Highway Dhaba").findViewById(R.id.linearLayoutNavigateDirection));
        assertTrue(org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity().getDataString()
                .contains("origin=18.52%2C73.86&destination=18.75%2C73.41"));

        clickText(list, "Highway Dhaba");
        assertTrue(shows(dashboard.findViewById(R.id.container), "Veg Thali"));
        // Opening a hotel's menu shows the cart button.
        assertEquals(View.VISIBLE, IndividualTravellerDashboard.fab.getVisibility());
    }

    @Test
    public void aRouteWithNoHotelShowsNoHotelFound() throws Exception {
        registerDhaba();
        Activity dashboard = travellerDashboard();
        pick(dashboard, R.id.txtHowAreYouTravelingToday, "Bus");
        type(dashboard, R.id.edtEnterVehicleNumber, "RJ14PA0001");
        // Bus is planned with no vehicle number passed to planTrip.
        planTrip(dashboard, "Bus", "Jaipur", "Udaipur", null);
        // Unlike the cab trip, this request asks for the plain hotel list and not the one by
        // route.
        assertEquals("Get_Hotel_List", IndividualTravellerDashboard.allDataJsonObject.getString("FunctionName"));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.txtNoHotelFound).getVisibility());
        // An empty answer shows the no-hotel message in place of the list.
        assertEquals(View.GONE, dashboard.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aHotelsMenuShowsOneCategoryOrAll() throws Exception {
        Activity dashboard = tripToTheDhaba();
        clickText(dashboard.findViewById(R.id.container), "Highway Dhaba");
        View menu = dashboard.findViewById(R.id.recyclerViewVertical);
        assertTrue(shows(menu, "Veg Thali"));
        assertTrue(shows(menu, "₹120"));
        assertTrue(shows(menu, "Lassi"));

        click(dashboard, R.id.txtSortAndFilters);
        // Filtering by Drinks hides the Thali category's items.
        clickText(dialog().getWindow().getDecorView(), "Drinks");
        assertFalse(shows(menu, "Veg Thali"));
        assertTrue(shows(menu, "Lassi"));

        click(dashboard, R.id.txtSortAndFilters);
        // Reset brings every category back.
        click(dialog().findViewById(R.id.btnReset));
        assertTrue(shows(menu, "Veg Thali"));
    }

    @Test
    public void plusAndMinusChangeTheQuantityTheDashboardsCartAndTheStoredCart() throws Exception {
        Activity dashboard = tripToTheDhaba();
        clickText(dashboard.findViewById(R.id.container), "Highway Dhaba");
        View thali = cardOf(dashboard, "Veg Thali");
        click(thali.findViewById(R.id.txtPlus));
        // The first add shows a confirmation dialog.
        assertTrue(shows(dialog().getWindow().getDecorView(), "Item added to cart successfully"));
        click(cardOf(dashboard, "Veg Thali").findViewById(R.id.txtAddToCart));
        assertEquals("2", ((TextView) cardOf(dashboard, "Veg Thali").findViewById(R.id.txtCount)).getText().toString());
        // cartList holds one entry per unit, so 2 here, while the stored cart keeps a single row
        // with quantity 2.
        assertEquals(2, IndividualTravellerDashboard.cartList.size());
        FoodCart stored = FoodRepository.getInstance(context).getAllRecordHotelWise(String.valueOf(dhaba)).get(0);
        assertEquals("Veg Thali", stored.getItem());
        assertEquals(2, stored.getQuantity().intValue());
        assertEquals(120, stored.getFoodPrice().intValue());

        click(cardOf(dashboard, "Veg Thali").findViewById(R.id.txtMinus));
        click(cardOf(dashboard, "Veg Thali").findViewById(R.id.txtMinus));
        // Three taps from 2 still end at 0: the count does not go below zero.
        click(cardOf(dashboard, "Veg Thali").findViewById(R.id.txtMinus));
        assertEquals("0", ((TextView) cardOf(dashboard, "Veg Thali").findViewById(R.id.txtCount)).getText().toString());
        assertTrue(IndividualTravellerDashboard.cartList.isEmpty());
        // At zero the item leaves both the dashboard's list and the stored cart.
        assertTrue(FoodRepository.getInstance(context).getAllRecordHotelWise(String.valueOf(dhaba)).isEmpty());
    }

    /** The menu card that shows the item. */
    private static View cardOf(Activity dashboard, String item) {
        return rowOf(dashboard.findViewById(R.id.recyclerViewVertical), item);
    }
}
