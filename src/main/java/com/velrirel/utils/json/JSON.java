package com.velrirel.utils.json;

import java.util.Iterator;

import org.json.JSONException;

public class JSON {

    /**
     * Fills a map with the members of a JSON object's text. Text that is no JSON object throws
     * IllegalArgumentException.
     */
    public static JSONObject parseObject(String text) {
        try {
            org.json.JSONObject source = new org.json.JSONObject(text);
            JSONObject result = new JSONObject();
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, source.get(key));
            }
            return result;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
