/*
 * Part of the stand-in for the app's server (see StandInServer): logging in with an OTP and
 * signing up.
 */
package dwfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.stream.Collectors;

class CommonFunctions extends Functions {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        Store store = server.store();

        // The OTP stands for the SMS to the account's mobile: it is printed here, never sent to the
        // app, and VERIFY_OTP_LOGIN checks what the user types against it.
        server.on("SEND_OTP_LOGIN", req -> {
            JsonObject user = user(store, str(req, "Username"));
            if (user == null) {
                return error("No account for " + str(req, "Username"));
            }
            String otp = String.format("%04d", RANDOM.nextInt(10000));
            user.addProperty("otp", otp);
            System.out.println("[SMS to +91-" + user.get("User_MobileNo").getAsString() + "] Your DWF login OTP is " + otp);
            return ok("mobile", user.get("User_MobileNo").getAsString());
        });

        server.on("VERIFY_OTP_LOGIN", req -> {
            JsonObject user = user(store, str(req, "Username"));
            if (user == null || !user.has("otp") || !user.get("otp").getAsString().equals(str(req, "Otp"))) {
                // The app reads "status" as the account list, so a refusal carries none.
                JsonObject refused = error("Invalid OTP");
                refused.remove("status");
                return refused;
            }
            user.remove("otp");
            user.addProperty("firebase_token", str(req, "firebase_token"));
            JsonObject role = store.find("roles", "UserRoll_Code", user.get("User_UserRoll").getAsString());
            JsonObject status = user.deepCopy();
            status.remove("firebase_token");
            for (String key : role.keySet()) {
                status.add(key, role.get(key));
            }
            status.remove("self_signup");
            JsonArray array = new JsonArray();
            array.add(status);
            return ok("status", array);
        });

        // Only the roles that the seed marks self_signup are offered; the others are registered by
        // the admin together with their hotel or vehicle.
        server.on("GET_ROLES", req -> ok("data", Store.select(
                store.table("roles").stream().filter(r -> r.get("self_signup").getAsBoolean()).collect(Collectors.toList()),
                "UserRoll_Code", "UserRoll_Name")));

        server.on("SIGNUP", req -> {
            JsonObject role = store.find("roles", "UserRoll_Code", str(req, "role_id"));
            if (role == null || !role.get("self_signup").getAsBoolean()) {
                return error("This role can't sign up.");
            }
            JsonObject user = newUser(store, role.get("UserRoll_Code").getAsInt(), str(req, "full_name"),
                    str(req, "email_id"), str(req, "mobile_number"));
            if (user == null) {
                return error("This email address is already registered.");
            }
            notify(store, user.get("User_Code").getAsInt(), "Welcome to DWF", "Your account is ready. Log in with your email address.");
            for (JsonObject admin : store.where("users", "User_UserRoll", "1")) {
                notify(store, admin.get("User_Code").getAsInt(), "New sign-up",
                        str(req, "full_name") + " signed up as " + role.get("UserRoll_Name").getAsString() + ".");
            }
            return ok("status", "Registration successful. Please log in.");
        });
    }

    /** The account whose email address or login id is the given one. */
    static JsonObject user(Store store, String loginId) {
        JsonObject user = store.find("users", "User_EmailId", loginId);
        return user != null ? user : store.find("users", "User_LoginId", loginId);
    }

    /** A new account that logs in with its email address; null when the address is taken. */
    static JsonObject newUser(Store store, int role, String name, String email, String mobile) {
        if (email.isEmpty() || user(store, email) != null) {
            return null;
        }
        JsonObject user = new JsonObject();
        user.addProperty("User_Name", name);
        user.addProperty("User_EmailId", email);
        user.addProperty("User_MobileNo", mobile);
        user.addProperty("User_LoginId", email);
        user.addProperty("User_UserRoll", role);
        user.addProperty("User_Status", 1);
        user.addProperty("User_Profile_Status", 1);
        user.addProperty("User_CreatedDate", now());
        return store.insert("users", "User_Code", user);
    }
}
