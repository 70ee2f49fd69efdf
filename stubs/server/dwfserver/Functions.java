/*
 * Part of the stand-in for the app's server (see StandInServer): what every FunctionName shares.
 * The app sends every value as a string, so numbers are parsed here.
 */
package dwfserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class Functions {

    static JsonObject ok() {
        JsonObject response = new JsonObject();
        response.addProperty("error", false);
        return response;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject response = ok();
        response.add(key, value);
        return response;
    }

    static JsonObject ok(String key, String value) {
        JsonObject response = ok();
        response.addProperty(key, value);
        return response;
    }

    static JsonObject error(String status) {
        JsonObject response = new JsonObject();
        response.addProperty("error", true);
        response.addProperty("status", status);
        return response;
    }

    static String str(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString().trim() : "";
    }

    /** A whole number, or -1 when the value is missing or not one. */
    static int num(JsonObject request, String key) {
        try {
            return (int) Double.parseDouble(str(request, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void notify(Store store, int userCode, String title, String message) {
        JsonObject notification = new JsonObject();
        notification.addProperty("UserCode", userCode);
        notification.addProperty("Not_Tittle", title);
        notification.addProperty("Not_Message", message);
        store.insert("notifications", "Not_Id", notification);
    }
}
