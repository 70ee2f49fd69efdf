/*
 * Part of the stand-in for the app's server (see StandInServer). The data, in memory: one list of
 * rows per table, seeded from stubs/server/seed.json. A row is a JSON object whose keys are the
 * names the app sends and reads.
 */
package dwfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class Store {

    private final Map<String, List<JsonObject>> tables = new TreeMap<>();
    private JsonObject settings;

    Store() {
        reset();
    }

    /** Drops everything and loads the seed again. */
    public synchronized void reset() {
        tables.clear();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            settings = seed.remove("settings").getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/seed.json can't be read", e);
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String setting(String name) {
        return settings.get(name).getAsString();
    }

    /** Adds the row with the next free number under idKey, and returns it. */
    synchronized JsonObject insert(String tableName, String idKey, JsonObject row) {
        int next = 1;
        for (JsonObject existing : table(tableName)) {
            next = Math.max(next, existing.get(idKey).getAsInt() + 1);
        }
        row.addProperty(idKey, next);
        table(tableName).add(row);
        return row;
    }

    /** The rows whose key holds the value; numbers and their strings compare alike. */
    public synchronized List<JsonObject> where(String tableName, String key, String value) {
        return table(tableName).stream()
                .filter(row -> row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equalsIgnoreCase(value))
                .collect(Collectors.toList());
    }

    public synchronized JsonObject find(String tableName, String key, String value) {
        List<JsonObject> rows = where(tableName, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The chosen keys of each row, as a JSON array. */
    static JsonArray select(List<JsonObject> rows, String... keys) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject out = new JsonObject();
            for (String key : keys) {
                out.add(key, row.get(key));
            }
            array.add(out);
        }
        return array;
    }
}
