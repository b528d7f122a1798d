package com.ralsavia.reader.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A configuration section parsed from its JSON text; asMap gives its entries as a map.
 */
public class JsonConfig extends JSONObject {

    public JsonConfig(String json) throws JSONException {
        super(json);
    }

    public Map<String, Object> asMap() {
        return asMap(this);
    }

    // nested objects become maps too, so a section reads like the updates that arrive later
    private static Map<String, Object> asMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            map.put(key, value instanceof JSONObject ? asMap((JSONObject) value) : value);
        }
        return map;
    }
}
