package com.ralsavia.reader.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The parameters of a tracked event, read from their JSON text.
 */
public class EventParams extends JsonState {

    public EventParams(String json) throws JSONException {
        JSONObject source = new JSONObject(json);
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, source.get(key));
        }
    }
}
