/*
 * Part of the stand-in for the app's server (see StandInServer): drivers' points, their gifted
 * thalis and the gifts the points buy.
 *
 * The rule for earning: each time a hotel scans a driver's vehicle, the driver earns the seed's
 * points_per_scan; each order a traveller places naming a driver's cab earns that driver one point
 * per 10 rupees of the order, and a thali voucher at the ordering hotel worth the seed's
 * thali_price. A driver's total is the sum of the points entries; a gift bought is a negative one.
 */
package dwfserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

class DriverFunctions extends Functions {

    static void register(StandInServer server) {
        Store store = server.store();

        server.on("Driver_Total_Points", req -> ok("status", Store.select(
                store.where("points", "Driver_User_Code", str(req, "Driver_User_Code")), "Driver_Points")));

        server.on("GET_DRIVER_GIFTED_THALI", req -> {
            List<JsonObject> thalis = store.where("thalis", "Driver_User_Code", str(req, "Driver_User_Code")).stream()
                    .filter(t -> !t.has("Redeem_Status")).collect(Collectors.toList());
            for (JsonObject thali : thalis) {
                thali.add("Hotel_Name", store.find("hotels", "Hotel_Id", thali.get("Hotel_Id").getAsString()).get("Hotel_Name"));
            }
            return ok("data", Store.select(thalis, "driver_thali_id", "driver_thali_voucher_code", "driver_thali_item_price",
                    "driver_thali_driver_id", "driver_thali_order_id", "driver_thali_payment_date", "Hotel_Name"));
        });

        // 1: the thali with 10% of its price back; 2: 15% of its price back instead of the thali.
        server.on("Reedem_Driver_Thali", req -> {
            JsonObject thali = store.find("thalis", "driver_thali_id", str(req, "driver_thali_id"));
            String choice = str(req, "driver_redeem_status");
            if (thali == null || thali.has("Redeem_Status") || !thali.get("Driver_User_Code").getAsString().equals(str(req, "driver_user_code"))
                    || !(choice.equals("1") || choice.equals("2"))) {
                return error("This thali can't be redeemed");
            }
            thali.addProperty("Redeem_Status", choice);
            thali.addProperty("Redeem_Date", now());
            return ok("data", "Voucher " + thali.get("driver_thali_voucher_code").getAsString() + " redeemed: "
                    + (choice.equals("1") ? "thali + 10%" : "15%") + ".");
        });

        server.on("GET_Driver_Gifts", req -> ok("data", Store.select(store.table("gifts"), "Gift_Id", "Gift_Name", "Gift_Amt", "Gift_Image")));

        server.on("Purchase_Driver_Gifts", req -> {
            JsonObject gift = store.find("gifts", "Gift_Id", str(req, "Gift_Id"));
            String driver = str(req, "Driver_User_Code");
            double total = store.where("points", "Driver_User_Code", driver).stream()
                    .mapToDouble(p -> Double.parseDouble(p.get("Driver_Points").getAsString())).sum();
            if (gift == null || !gift.get("Gift_Amt").getAsString().equals(str(req, "Gift_Amt")) || total < gift.get("Gift_Amt").getAsInt()) {
                return error("Not enough points for this gift");
            }
            addPoints(store, Integer.parseInt(driver), -gift.get("Gift_Amt").getAsInt(), "Gift: " + gift.get("Gift_Name").getAsString());
            notify(store, Integer.parseInt(driver), "Gift on its way", gift.get("Gift_Name").getAsString() + " is booked for you.");
            return ok();
        });
    }

    static void earnFromScan(Store store, JsonObject vehicle) {
        addPoints(store, vehicle.get("Driver_Usercode").getAsInt(), Integer.parseInt(store.setting("points_per_scan")), "Hotel scan");
    }

    static void earnFromOrder(Store store, JsonObject order) {
        JsonObject cab = store.find("drivers", "Driver_Id", order.get("Driver_Id").getAsString());
        if (cab == null) {
            return;
        }
        int driver = cab.get("Driver_Usercode").getAsInt();
        addPoints(store, driver, (int) (order.get("Amount").getAsDouble() / 10), "Order " + order.get("Order_Id").getAsString());
        JsonObject thali = new JsonObject();
        thali.addProperty("Driver_User_Code", driver);
        thali.add("driver_thali_driver_id", cab.get("Driver_Id"));
        thali.add("Hotel_Id", order.get("Hotel_Id"));
        thali.addProperty("driver_thali_item_price", store.setting("thali_price"));
        thali.add("driver_thali_order_id", order.get("Order_Id"));
        thali.addProperty("driver_thali_payment_date", now());
        store.insert("thalis", "driver_thali_id", thali);
        thali.addProperty("driver_thali_voucher_code", "DWF-T" + thali.get("driver_thali_id").getAsString());
        notify(store, driver, "A thali for you", "A traveller in your cab ordered food; a thali voucher is yours.");
    }

    private static void addPoints(Store store, int driverUserCode, int points, String reason) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Driver_User_Code", driverUserCode);
        entry.addProperty("Driver_Points", String.valueOf(points));
        entry.addProperty("Reason", reason);
        entry.addProperty("Date", now());
        store.insert("points", "Point_Id", entry);
    }
}
