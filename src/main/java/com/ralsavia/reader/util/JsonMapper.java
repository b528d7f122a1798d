package com.ralsavia.reader.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A JSON object built from a map of values, nested maps and lists included.
 */
public class JsonMapper extends JSONObject {

    public JsonMapper(Map<String, Object> map) throws JSONException {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            put(entry.getKey(), wrap(entry.getValue()));
        }
    }
}
