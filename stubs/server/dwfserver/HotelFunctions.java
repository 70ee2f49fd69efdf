/*
 * Part of the stand-in for the app's server (see StandInServer): a hotel's orders (pending →
 * ongoing → completed, or rejected), its location, and the vehicles it scans with their charges.
 */
package dwfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

class HotelFunctions extends Functions {

    static void register(StandInServer server) {
        Store store = server.store();

        server.on("Get_Pending_order_of_Hotels", req -> orders(store, req, "pending", "Pending_datetime"));
        server.on("Get_Ongoing_order_of_Hotels", req -> orders(store, req, "ongoing", "Ongoing_datetime"));
        server.on("Get_Complete_order_of_Hotels", req -> orders(store, req, "completed", "Complete_datetime"));
        server.on("Accept_order", req -> move(store, req, "pending", "ongoing", "Ongoing_datetime", "Your order is accepted",
                "The hotel is preparing your food."));
        server.on("Reject_order", req -> move(store, req, "pending", "rejected", "Rejected_datetime", "Your order is rejected",
                "The hotel can't serve this order."));
        server.on("Complete_order", req -> move(store, req, "ongoing", "completed", "Complete_datetime", "Your order is served",
                "Enjoy your food, and rate the hotel in My orders."));

        server.on("AddHotelLocation", req -> {
            JsonObject hotel = store.find("hotels", "Hotel_Id", str(req, "User_Code"));
            if (hotel == null || str(req, "Lat").isEmpty() || str(req, "Long").isEmpty()) {
                return error("Unknown hotel or place");
            }
            hotel.addProperty("Hotel_Lat", Double.parseDouble(str(req, "Lat")));
            hotel.addProperty("Hotel_Long", Double.parseDouble(str(req, "Long")));
            hotel.addProperty("Hotel_Address", str(req, "Address"));
            return ok("status", "Hotel location added successfully.");
        });

        // The rule for QR codes: a vehicle's DWF sticker holds its registered number, so a scanned
        // id names the vehicle with that number (ignoring case, spaces and dashes). Every vehicle
        // belongs to a transporter (role 5).
        server.on("QR_CODE_SCAN", req -> {
            JsonObject vehicle = vehicle(store, str(req, "qr_code_id"));
            if (vehicle == null || store.find("hotels", "Hotel_Id", str(req, "User_Code")) == null) {
                return error("Invalid QR Code");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userroll", 5);
            data.add("Organization_Vechile_RegNo", vehicle.get("Driver_Vehicle_No"));
            data.addProperty("Time_Hotel_Amt", Integer.parseInt(store.setting("scan_charge")));
            data.add("vehusercode", vehicle.get("Driver_Usercode"));
            data.addProperty("scan_time", now());
            return ok("data", data);
        });

        // A vehicle's stop at the hotel: the charge is owed by the hotel until it pays it.
        server.on("Add_Veh_Scan_Amt", req -> {
            JsonObject vehicle = vehicle(store, str(req, "Organization_Vechile_RegNo"));
            if (vehicle == null || store.find("hotels", "Hotel_Id", str(req, "Hotel_User_Code")) == null || num(req, "Time_Hotel_Amt") < 0) {
                return error("Unknown hotel or vehicle");
            }
            JsonObject scan = new JsonObject();
            scan.addProperty("Hotel_Id", num(req, "Hotel_User_Code"));
            scan.add("Hotel_Scan_Vehno", vehicle.get("Driver_Vehicle_No"));
            scan.addProperty("Hotel_Scan_Amt", String.valueOf(num(req, "Time_Hotel_Amt")));
            scan.addProperty("Hotel_Scan_Datetime", str(req, "scan_time").isEmpty() ? now() : str(req, "scan_time"));
            scan.add("Driver_Usercode", vehicle.get("Driver_Usercode"));
            scan.addProperty("Paid", false);
            store.insert("scans", "Hotel_Scan_Id", scan);
            DriverFunctions.earnFromScan(store, vehicle);
            return ok("status", "Vehicle " + vehicle.get("Driver_Vehicle_No").getAsString() + " is scanned.");
        });

        server.on("Scan_History_Amount", req -> ok("status", Store.select(scans(store, req, false),
                "Hotel_Scan_Id", "Hotel_Scan_Datetime", "Hotel_Scan_Vehno", "Hotel_Scan_Amt")));
        server.on("Scanned_History_Report", req -> ok("status", Store.select(scans(store, req, true),
                "Hotel_Scan_Id", "Hotel_Scan_Vehno", "Hotel_Scan_Amt", "Hotel_Scan_Dwfid", "Hotel_Scan_Datetime", "Hotel_Scan_Paydatetime")));

        // Pays the listed unpaid scans of one hotel; the amount paid is their total with 18% GST.
        server.on("Scan_History_Payment", req -> {
            List<JsonObject> scans = new java.util.ArrayList<>();
            for (String id : str(req, "Scan_id").split(",")) {
                JsonObject scan = store.find("scans", "Hotel_Scan_Id", id.trim());
                if (scan == null || scan.get("Paid").getAsBoolean() || (!scans.isEmpty() && !scan.get("Hotel_Id").equals(scans.get(0).get("Hotel_Id")))) {
                    return error("Unknown or paid scan " + id);
                }
                scans.add(scan);
            }
            double due = scans.stream().mapToDouble(s -> Double.parseDouble(s.get("Hotel_Scan_Amt").getAsString())).sum() * 1.18;
            if (Math.abs(due - Double.parseDouble(str(req, "transactionAmount"))) > 0.01) {
                return error("The amount paid is not the amount due");
            }
            for (JsonObject scan : scans) {
                scan.addProperty("Paid", true);
                scan.addProperty("Hotel_Scan_Dwfid", str(req, "OrderId"));
                scan.addProperty("Hotel_Scan_Txnid", str(req, "TxnId"));
                scan.addProperty("Hotel_Scan_Paydatetime", str(req, "requestDate").isEmpty() ? now() : str(req, "requestDate"));
            }
            return ok();
        });
    }

    private static JsonObject vehicle(Store store, String number) {
        String wanted = number.replaceAll("[\\s-]", "");
        return store.table("drivers").stream()
                .filter(d -> d.get("Driver_Vehicle_No").getAsString().replaceAll("[\\s-]", "").equalsIgnoreCase(wanted))
                .findFirst().orElse(null);
    }

    private static List<JsonObject> scans(Store store, JsonObject req, boolean paid) {
        return store.where("scans", "Hotel_Id", str(req, "Hotel_User_Code")).stream()
                .filter(s -> s.get("Paid").getAsBoolean() == paid).collect(Collectors.toList());
    }

    /** The hotel's orders in one state, with the traveller and the items. */
    private static JsonObject orders(Store store, JsonObject req, String status, String dateKey) {
        JsonArray list = new JsonArray();
        for (JsonObject order : store.where("orders", "Hotel_Id", str(req, "Hotel_code"))) {
            if (!order.get("Status").getAsString().equals(status)) {
                continue;
            }
            JsonObject user = store.find("users", "User_Code", order.get("User_Code").getAsString());
            JsonObject entry = new JsonObject();
            entry.add("User_Name", user.get("User_Name"));
            entry.add("User_Mobile", user.get("User_MobileNo"));
            entry.add("Food_Auto_ID", order.get("Food_Auto_ID"));
            entry.add(dateKey, order.get(dateKey));
            entry.add("Hotel_Rating", order.get("Hotel_Rating"));
            entry.add("Washroom_Rating", order.get("Washroom_Rating"));
            JsonArray items = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                JsonObject menu = store.where("menus", "Hotel_Id", order.get("Hotel_Id").getAsString()).stream()
                        .filter(m -> m.get("Food_Item_ID").equals(item.get("item_id"))).findFirst().orElse(null);
                item.add("item", store.find("food_items", "Food_Id", item.get("item_id").getAsString()).get("Food_Name"));
                item.add("Food_Image", menu == null ? null : menu.get("Food_Image"));
                item.addProperty("Qty", item.get("Qty").getAsString());
                items.add(item);
            }
            entry.add("Food_Item", items);
            list.add(entry);
        }
        return ok("Hotel_User", list);
    }

    /** Moves an order on from the state it must be in, and tells the traveller. */
    private static JsonObject move(Store store, JsonObject req, String from, String to, String dateKey, String title, String message) {
        JsonObject order = store.find("orders", "Food_Auto_ID", str(req, "Auto_id"));
        if (order == null || !order.get("Status").getAsString().equals(from)) {
            return error("The order is not " + from);
        }
        order.addProperty("Status", to);
        order.addProperty(dateKey, now());
        notify(store, order.get("User_Code").getAsInt(), title, "Order " + order.get("Order_Id").getAsString() + ": " + message);
        return ok();
    }
}
