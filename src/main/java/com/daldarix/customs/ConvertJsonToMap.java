package com.daldarix.customs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Flattens a JSON object into the string map that the web service calls post as their body. Every
 * value goes as its string form; a nested array goes as its JSON text.
 */
public class ConvertJsonToMap {

    @SuppressWarnings("unchecked")
    public <V> Map<String, V> jsonToMap(JSONObject json) throws JSONException {
        Map<String, V> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, (V) String.valueOf(json.get(key)));
        }
        return map;
    }
}
