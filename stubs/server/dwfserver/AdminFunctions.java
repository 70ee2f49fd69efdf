/*
 * Part of the stand-in for the app's server (see StandInServer): what the admin registers, and the
 * lists the sign-up forms pick from. A hotel's sign-up makes the hotel and its owner's login (role
 * 3); a driver's makes the driver's login (role 9, or 10 when the vehicle type is a cab) and the
 * vehicle. A hotel's id is its owner's User_Code, so one id joins the hotel on every screen.
 */
package dwfserver;

import com.google.gson.JsonObject;

class AdminFunctions extends Functions {

    static void register(StandInServer server) {
        Store store = server.store();

        server.on("GET_STATE", req -> ok("data", Store.select(store.table("states"), "State_Code", "State_Name")));
        server.on("GET_DISTRICT", req -> ok("data", Store.select(
                store.where("districts", "State_Code", str(req, "State_Code")), "District_Code", "District_Name")));
        server.on("Vehicle_Company", req -> ok("data", Store.select(store.table("vehicle_companies"), "id", "Vehicle_Company_Name")));
        server.on("Vehicle_Type", req -> ok("data", Store.select(store.table("vehicle_types"), "id", "Vehicle_Name")));
        server.on("Vehicle_Transporter", req -> ok("data", Store.select(store.table("transporters"), "Trans_Id", "Trans_Name")));

        server.on("HOTEL_SIGNUP", req -> {
            String problem = missing(req, "txthotelName", "txtownerName", "txtownerMobile", "txtEmail", "txtCity", "hotel_image_uploaded");
            problem = problem != null ? problem : place(store, str(req, "txtState"), str(req, "txtDistrict"));
            if (problem != null) {
                return error(problem);
            }
            JsonObject owner = CommonFunctions.newUser(store, 3, str(req, "txtownerName"), str(req, "txtEmail"), str(req, "txtownerMobile"));
            if (owner == null) {
                return error("This email address is already registered.");
            }
            JsonObject hotel = new JsonObject();
            int id = owner.get("User_Code").getAsInt();
            hotel.addProperty("Hotel_Id", id);
            hotel.addProperty("Hotel_User_Code", id);
            hotel.addProperty("Hotel_Name", str(req, "txthotelName"));
            hotel.addProperty("Hotel_Owner_Name", str(req, "txtownerName"));
            hotel.addProperty("Hotel_Manager_Name", str(req, "txtmanagerName"));
            hotel.addProperty("Hotel_Manager_Number", str(req, "txtmanagerMobile"));
            hotel.addProperty("State_Code", num(req, "txtState"));
            hotel.addProperty("District_Code", num(req, "txtDistrict"));
            hotel.addProperty("Hotel_City", str(req, "txtCity"));
            hotel.addProperty("Hotel_Category", num(req, "ddlCategory"));
            hotel.addProperty("Hotel_Status", num(req, "ddlStatus"));
            hotel.addProperty("Hotel_Image", str(req, "hotel_image_uploaded"));
            hotel.addProperty("Dwf_Hotel_Rating", Double.parseDouble(str(req, "dwf_hotel_rating").isEmpty() ? "0" : str(req, "dwf_hotel_rating")));
            hotel.addProperty("Hotel_Operating_Hours", str(req, "hotel_operating_hours"));
            hotel.addProperty("Hotel_Lat", Double.parseDouble(str(req, "Hotel_Lat")));
            hotel.addProperty("Hotel_Long", Double.parseDouble(str(req, "Hotel_Long")));
            hotel.addProperty("Hotel_Address", str(req, "Address"));
            store.table("hotels").add(hotel);
            notify(store, id, "Welcome to DWF", str(req, "txthotelName") + " is registered. Log in with " + str(req, "txtEmail") + ".");
            return ok("status", "Hotel added successfully.");
        });

        server.on("TRANSPORTER_SIGNUP", req -> {
            String problem = missing(req, "Transporter_Name", "Transporter_Owner_Name", "mobile_number", "email_id", "City", "Transporter_image_uploaded");
            problem = problem != null ? problem : place(store, str(req, "State"), str(req, "District"));
            if (problem != null) {
                return error(problem);
            }
            JsonObject transporter = new JsonObject();
            transporter.addProperty("Trans_Name", str(req, "Transporter_Name"));
            transporter.addProperty("Trans_Owner_Name", str(req, "Transporter_Owner_Name"));
            transporter.addProperty("Trans_Email", str(req, "email_id"));
            transporter.addProperty("Trans_Mobile", str(req, "mobile_number"));
            transporter.addProperty("State_Code", num(req, "State"));
            transporter.addProperty("District_Code", num(req, "District"));
            transporter.addProperty("Trans_City", str(req, "City"));
            transporter.addProperty("Trans_Image", str(req, "Transporter_image_uploaded"));
            store.insert("transporters", "Trans_Id", transporter);
            return ok("status", "Transporter added successfully.");
        });

        server.on("DRIVER_SIGNUP", req -> {
            String problem = missing(req, "Driver_Name", "mobile_number", "email_id", "Driver_Vehicle_Number", "City", "vehicle_image_uploaded");
            problem = problem != null ? problem : place(store, str(req, "State"), str(req, "District"));
            JsonObject type = store.find("vehicle_types", "id", str(req, "Vehicle_Type"));
            if (problem == null && (type == null || store.find("vehicle_companies", "id", str(req, "Vehicle_Company")) == null
                    || store.find("transporters", "Trans_Id", str(req, "Vehicle_Transporter")) == null)) {
                problem = "Unknown vehicle company, type or transporter";
            }
            if (problem == null && store.find("drivers", "Driver_Vehicle_No", str(req, "Driver_Vehicle_Number")) != null) {
                problem = "This vehicle is already registered.";
            }
            if (problem != null) {
                return error(problem);
            }
            int role = type.get("cab").getAsBoolean() ? 10 : 9;
            JsonObject user = CommonFunctions.newUser(store, role, str(req, "Driver_Name"), str(req, "email_id"), str(req, "mobile_number"));
            if (user == null) {
                return error("This email address is already registered.");
            }
            JsonObject driver = new JsonObject();
            driver.add("Driver_Usercode", user.get("User_Code"));
            driver.addProperty("Driver_Name", str(req, "Driver_Name"));
            driver.addProperty("Driver_Vehicle_No", str(req, "Driver_Vehicle_Number"));
            driver.addProperty("Vehicle_Company", num(req, "Vehicle_Company"));
            driver.addProperty("Vehicle_Type", num(req, "Vehicle_Type"));
            driver.addProperty("Vehicle_Transporter", num(req, "Vehicle_Transporter"));
            driver.addProperty("Start_Location", str(req, "Start_Location"));
            driver.addProperty("Mid_Location", str(req, "Mid_Location"));
            driver.addProperty("End_Location", str(req, "End_Location"));
            driver.addProperty("State_Code", num(req, "State"));
            driver.addProperty("District_Code", num(req, "District"));
            driver.addProperty("Driver_City", str(req, "City"));
            driver.addProperty("Driver_Image", str(req, "vehicle_image_uploaded"));
            store.insert("drivers", "Driver_Id", driver);
            notify(store, user.get("User_Code").getAsInt(), "Welcome to DWF", "Vehicle " + str(req, "Driver_Vehicle_Number")
                    + " is registered. Log in with " + str(req, "email_id") + ".");
            return ok("status", "Driver added successfully.");
        });

        server.on("PETROLPUMP_SIGNUP", req -> {
            String problem = missing(req, "txtpetrolName", "txtmanagerName", "txtmanagerMobile", "txtEmail", "txtCity", "petrol_image_uploaded");
            problem = problem != null ? problem : place(store, str(req, "txtState"), str(req, "txtDistrict"));
            if (problem != null) {
                return error(problem);
            }
            JsonObject pump = new JsonObject();
            pump.addProperty("Petrol_Name", str(req, "txtpetrolName"));
            pump.addProperty("Petrol_Manager_Name", str(req, "txtmanagerName"));
            pump.addProperty("Petrol_Manager_Mobile", str(req, "txtmanagerMobile"));
            pump.addProperty("Petrol_Email", str(req, "txtEmail"));
            pump.addProperty("State_Code", num(req, "txtState"));
            pump.addProperty("District_Code", num(req, "txtDistrict"));
            pump.addProperty("Petrol_City", str(req, "txtCity"));
            pump.addProperty("Petrol_Status", num(req, "ddlStatus"));
            pump.addProperty("Petrol_Image", str(req, "petrol_image_uploaded"));
            store.insert("petrol_pumps", "Petrol_Id", pump);
            return ok("status", "Petrol pump added successfully.");
        });
    }

    static void registerFood(StandInServer server) {
        Store store = server.store();

        server.on("Add_Food_Category", req -> {
            String name = str(req, "Category_Name");
            if (name.isEmpty() || store.find("categories", "Meal_Name", name) != null) {
                return error(name.isEmpty() ? "Category_Name is missing" : "This food category already exists.");
            }
            JsonObject category = new JsonObject();
            category.addProperty("Meal_Name", name);
            category.addProperty("Meal_Status", num(req, "Category_Status"));
            store.insert("categories", "Meal_Id", category);
            return ok("status", "Food category added successfully.");
        });

        server.on("Get_Food_Category", req -> ok("data", Store.select(store.table("categories"), "Meal_Id", "Meal_Name")));

        server.on("Add_Food_Item", req -> {
            if (str(req, "Food_Name").isEmpty() || store.find("categories", "Meal_Id", str(req, "Food_Category")) == null) {
                return error("A food item needs a name and a known category");
            }
            JsonObject item = new JsonObject();
            item.addProperty("Food_Name", str(req, "Food_Name"));
            item.addProperty("Food_Category", num(req, "Food_Category"));
            item.addProperty("Food_Status", num(req, "Food_Status"));
            store.insert("food_items", "Food_Id", item);
            return ok("status", "Food item added successfully.");
        });

        server.on("Get_Food_Items", req -> ok("data", Store.select(
                store.where("food_items", "Food_Category", str(req, "Food_Category")), "Food_Id", "Food_Name")));

        server.on("GET_HOTELS", req -> ok("data", Store.select(store.table("hotels"), "Hotel_Name", "Hotel_User_Code")));

        // One menu row per hotel and food item; putting the item on the menu again replaces it.
        server.on("Manage_FoodCategory_HotelWise", req -> {
            JsonObject item = store.find("food_items", "Food_Id", str(req, "Food_Item_ID"));
            if (store.find("hotels", "Hotel_Id", str(req, "Hotel_User_Code")) == null || item == null
                    || !item.get("Food_Category").getAsString().equals(str(req, "Food_Category_ID"))) {
                return error("Unknown hotel, or the item is not in that category");
            }
            if (num(req, "Price") < 0 || num(req, "Discount") < 0 || str(req, "Food_Item_Image").isEmpty()) {
                return error("Price, discount and image are needed");
            }
            store.table("menus").removeIf(row -> row.get("Hotel_Id").getAsString().equals(str(req, "Hotel_User_Code"))
                    && row.get("Food_Item_ID").equals(item.get("Food_Id")));
            JsonObject menu = new JsonObject();
            menu.addProperty("Hotel_Id", num(req, "Hotel_User_Code"));
            menu.add("Food_Category_ID", item.get("Food_Category"));
            menu.add("Food_Item_ID", item.get("Food_Id"));
            menu.addProperty("Price", num(req, "Price"));
            menu.addProperty("Discount", num(req, "Discount"));
            menu.addProperty("Food_Image", str(req, "Food_Item_Image"));
            menu.addProperty("Food_Status", num(req, "Food_Status"));
            store.insert("menus", "Menu_Id", menu);
            return ok();
        });

        // Newest first.
        server.on("GET_Notification_List", req -> {
            java.util.List<JsonObject> notifications = new java.util.ArrayList<>(store.where("notifications", "UserCode", str(req, "UserCode")));
            java.util.Collections.reverse(notifications);
            return ok("data", Store.select(notifications, "Not_Tittle", "Not_Message"));
        });
    }

    /** The first of the keys with no value, as a message; null when all have one. */
    static String missing(JsonObject request, String... keys) {
        for (String key : keys) {
            if (str(request, key).isEmpty()) {
                return key + " is missing";
            }
        }
        return null;
    }

    /** Why the state and district don't fit together; null when they do. */
    private static String place(Store store, String stateCode, String districtCode) {
        JsonObject district = store.find("districts", "District_Code", districtCode);
        if (store.find("states", "State_Code", stateCode) == null || district == null) {
            return "Unknown state or district";
        }
        return district.get("State_Code").getAsString().equals(stateCode) ? null : "The district is not in that state";
    }
}
