/*
 * Part of the stand-in for the app's server (see StandInServer): a traveller's trip, the hotels on
 * its route and their menus (what the admin put on them).
 */
package dwfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

class TravellerFunctions extends Functions {

    static void register(StandInServer server) {
        Store store = server.store();

        server.on("Get_All_Travelling_Option", req -> ok("data", Store.select(store.table("travelling_options"), "Vehicle_Id", "Vehicle_Name")));
        server.on("Get_Location", req -> ok("data", Store.select(store.table("locations"), "Hotel_Vehicle_Startloc")));

        // The registered vehicles whose driver logs in as a cab driver (role 10).
        server.on("Get_Cab_Vehicle_Number", req -> ok("data", Store.select(store.table("drivers").stream()
                .filter(d -> store.find("users", "User_Code", d.get("Driver_Usercode").getAsString()).get("User_UserRoll").getAsInt() == 10)
                .collect(Collectors.toList()), "Driver_Id", "Driver_Usercode", "Driver_Vehicle_No")));

        server.on("Get_Hotel_List_By_Route", req -> hotelsOn(store, places(req)));
        // A bus is typed by its number: when it is a registered bus, its own stops count too.
        server.on("Get_Hotel_List", req -> {
            List<String> places = places(req);
            JsonObject bus = store.find("drivers", "Driver_Vehicle_No", str(req, "vehicle_no").replace("-", ""));
            if (bus != null) {
                for (String stop : new String[]{"Start_Location", "Mid_Location", "End_Location"}) {
                    places.add(bus.get(stop).getAsString());
                }
            }
            return hotelsOn(store, places);
        });

        // The hotel's menu by category, in the order the categories were added, for a trip by one
        // of the travelling options.
        server.on("Get_Food_By_Hotel", req -> {
            if (store.find("hotels", "Hotel_Id", str(req, "Hotel_Id")) == null
                    || store.find("travelling_options", "Vehicle_Id", str(req, "travelling_option")) == null) {
                return error("Unknown hotel or travelling option");
            }
            List<JsonObject> menu = store.where("menus", "Hotel_Id", str(req, "Hotel_Id"));
            JsonArray hotelMenu = new JsonArray();
            for (JsonObject category : store.table("categories")) {
                JsonArray items = new JsonArray();
                for (JsonObject row : menu) {
                    if (row.get("Food_Category_ID").equals(category.get("Meal_Id"))) {
                        JsonObject item = new JsonObject();
                        item.add("Food_Image", row.get("Food_Image"));
                        item.add("item_id", row.get("Food_Item_ID"));
                        item.add("item", store.find("food_items", "Food_Id", row.get("Food_Item_ID").getAsString()).get("Food_Name"));
                        item.add("Food_Price", row.get("Price"));
                        item.add("Food_Discount", row.get("Discount"));
                        items.add(item);
                    }
                }
                if (items.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.add("Meal_Cat", category.get("Meal_Name"));
                    group.add("Food_Item", items);
                    hotelMenu.add(group);
                }
            }
            return ok("Hotel_Menu", hotelMenu);
        });
    }

    static void registerOrders(StandInServer server) {
        Store store = server.store();

        // The seed's promo codes; a code with promocode_user_code 0 is offered by DWF at every hotel.
        server.on("Get_Promocode_Offer", req -> ok("status", Store.select(store.table("promo_codes").stream()
                .filter(p -> p.get("promocode_user_code").getAsInt() == 0 || p.get("promocode_user_code").getAsString().equals(str(req, "Hotel_User_Code")))
                .collect(Collectors.toList()), "promocode_id", "promocode_name", "promocode_code", "promocode_offerby",
                "promocode_min_amt", "promocode_user_code", "promocode_description")));

        server.on("Get_All_Hotels_Without_Route", req -> ok("data", Store.select(store.table("hotels"), "Hotel_Id", "Hotel_Name")));

        // A paid order: each item is priced from the hotel's menu, and the order waits for the hotel.
        server.on("Order_Put", req -> {
            JsonObject hotel = store.find("hotels", "Hotel_Id", str(req, "hotelCode"));
            JsonObject user = store.find("users", "User_Code", str(req, "User_Code"));
            JsonArray foodItems = com.google.gson.JsonParser.parseString(str(req, "foodItems").isEmpty() ? "[]" : str(req, "foodItems")).getAsJsonArray();
            if (hotel == null || user == null || foodItems.size() == 0 || str(req, "orderId").isEmpty()) {
                return error("An order needs its user, hotel, id and items");
            }
            JsonArray items = new JsonArray();
            for (int i = 0; i < foodItems.size(); i++) {
                JsonObject line = foodItems.get(i).getAsJsonObject();
                JsonObject menu = store.where("menus", "Hotel_Id", hotel.get("Hotel_Id").getAsString()).stream()
                        .filter(m -> m.get("Food_Item_ID").getAsString().equals(line.get("item").getAsString())).findFirst().orElse(null);
                if (menu == null) {
                    return error("An item is not on this hotel's menu");
                }
                int quantity = line.get("Food_Quantity").getAsInt();
                JsonObject item = new JsonObject();
                item.add("item_id", menu.get("Food_Item_ID"));
                item.add("Food_Price", menu.get("Price"));
                item.addProperty("Qty", quantity);
                item.addProperty("Amt", menu.get("Price").getAsInt() * quantity);
                items.add(item);
            }
            JsonObject order = new JsonObject();
            order.addProperty("Order_Id", str(req, "orderId"));
            order.add("User_Code", user.get("User_Code"));
            order.add("Hotel_Id", hotel.get("Hotel_Id"));
            order.addProperty("Driver_Id", Math.max(num(req, "Driver_Id"), 0));
            order.addProperty("Amount", Double.parseDouble(str(req, "transactionAmount")));
            order.addProperty("Transaction_Ref_No", str(req, "transactionRefNo"));
            order.addProperty("Status_Description", str(req, "statusDescription"));
            order.addProperty("Promocode_Code", str(req, "promocode_code"));
            order.addProperty("Promocode_Discount", str(req, "promocode_discount_amt"));
            order.addProperty("Status", "pending");
            order.addProperty("Payment_Date", now());
            order.addProperty("Pending_datetime", now());
            order.addProperty("Hotel_Rating", 0);
            order.addProperty("Washroom_Rating", 0);
            order.addProperty("Rated", false);
            order.add("items", items);
            store.insert("orders", "Food_Auto_ID", order);
            DriverFunctions.earnFromOrder(store, order);
            notify(store, hotel.get("Hotel_Id").getAsInt(), "New order", user.get("User_Name").getAsString() + " ordered food (order "
                    + str(req, "orderId") + ").");
            return ok();
        });

        server.on("Direct_Pay", req -> {
            JsonObject hotel = store.find("hotels", "Hotel_Id", str(req, "hotel_id"));
            JsonObject user = store.find("users", "User_Code", str(req, "user_code"));
            if (hotel == null || user == null || str(req, "order_id").isEmpty()) {
                return error("A payment needs its user, hotel and id");
            }
            JsonObject payment = new JsonObject();
            payment.add("User_Code", user.get("User_Code"));
            payment.add("Hotel_Id", hotel.get("Hotel_Id"));
            for (String key : new String[]{"order_id", "amount", "transactionRefNo", "requestDate", "statusDescription",
                    "promocode_code", "promocode_id", "promocode_discount_amt"}) {
                payment.addProperty(key, str(req, key));
            }
            store.insert("direct_payments", "Payment_Id", payment);
            notify(store, hotel.get("Hotel_Id").getAsInt(), "Payment received", user.get("User_Name").getAsString()
                    + " paid " + str(req, "amount") + ".");
            return ok();
        });

        // Newest first. The rating card shows only for a completed order not rated yet, so
        // Hotel_Rating here is 1 for every other order.
        server.on("GET_Food_Order_History", req -> {
            JsonArray history = new JsonArray();
            List<JsonObject> orders = new ArrayList<>(store.where("orders", "User_Code", str(req, "User_Code")));
            java.util.Collections.reverse(orders);
            for (JsonObject order : orders) {
                JsonObject details = new JsonObject();
                details.add("Hotel_Name", store.find("hotels", "Hotel_Id", order.get("Hotel_Id").getAsString()).get("Hotel_Name"));
                details.add("Order_Id", order.get("Order_Id"));
                boolean asksForRating = order.get("Status").getAsString().equals("completed") && !order.get("Rated").getAsBoolean();
                details.addProperty("Hotel_Rating", asksForRating ? 0 : 1);
                details.add("Washroom_Rating", order.get("Washroom_Rating"));
                details.add("Hotel_Code", order.get("Hotel_Id"));
                details.add("Payment_Date", order.get("Payment_Date"));
                JsonArray food = new JsonArray();
                for (com.google.gson.JsonElement element : order.getAsJsonArray("items")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject line = new JsonObject();
                    line.add("Food_Name", store.find("food_items", "Food_Id", item.get("item_id").getAsString()).get("Food_Name"));
                    line.addProperty("Food_Quantity", item.get("Qty").getAsString());
                    line.addProperty("Food_Price", item.get("Amt").getAsString());
                    food.add(line);
                }
                JsonObject entry = new JsonObject();
                entry.add("0", details);
                entry.add("Food_Item", food);
                history.add(entry);
            }
            return ok("Order_History", history);
        });

        server.on("HotelRating", req -> rate(store, req, "Hotel_Rating"));
        server.on("WashRoomRating", req -> rate(store, req, "Washroom_Rating"));
    }

    /** Stores a rating, in whole stars, of the user's own order at that hotel. */
    private static JsonObject rate(Store store, JsonObject req, String key) {
        JsonObject order = store.find("orders", "Order_Id", str(req, "order_id"));
        if (order == null || !order.get("User_Code").getAsString().equals(str(req, "user_code"))
                || !order.get("Hotel_Id").getAsString().equals(str(req, "hotel_code"))) {
            return error("Unknown order");
        }
        order.addProperty(key, (int) Math.round(Double.parseDouble(str(req, "user_rating"))));
        order.addProperty(key + "_Feedback", str(req, "feedback_msg"));
        order.addProperty("Rated", true);
        return ok("status", "Thank you for your rating.");
    }

    private static List<String> places(JsonObject request) {
        List<String> places = new ArrayList<>();
        places.add(str(request, "start_loc"));
        places.add(str(request, "end_loc"));
        return places;
    }

    /**
     * The rule for a route: a hotel lies on it when its city, its district's name or its address
     * names one of the route's places (ignoring case).
     */
    private static JsonObject hotelsOn(Store store, List<String> places) {
        List<JsonObject> hotels = new ArrayList<>();
        for (JsonObject hotel : store.table("hotels")) {
            String district = store.find("districts", "District_Code", hotel.get("District_Code").getAsString()).get("District_Name").getAsString();
            String where = (hotel.get("Hotel_City").getAsString() + " " + district + " " + hotel.get("Hotel_Address").getAsString()).toLowerCase();
            if (places.stream().anyMatch(place -> !place.isEmpty() && where.contains(place.toLowerCase()))) {
                hotels.add(hotel);
            }
        }
        return ok("data", Store.select(hotels, "Hotel_Id", "Hotel_Name", "Hotel_Image", "Hotel_Operating_Hours",
                "Dwf_Hotel_Rating", "Hotel_Lat", "Hotel_Long"));
    }
}
