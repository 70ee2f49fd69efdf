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

        // The hotel's menu by category, in the order the categories were added.
        server.on("Get_Food_By_Hotel", req -> {
            if (store.find("hotels", "Hotel_Id", str(req, "Hotel_Id")) == null) {
                return error("Unknown hotel");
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
