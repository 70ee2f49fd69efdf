/*
 * Part of the stand-in for the app's server (see StandInServer): drivers' points and gifts.
 */
package dwfserver;

import com.google.gson.JsonObject;

class DriverFunctions extends Functions {

    /** The driver of a vehicle that a hotel scans earns points (the rule is in register). */
    static void earnFromScan(Store store, JsonObject vehicle) {
    }
}
