package com.ralsavia.reader.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON object that can also hand out its entries as a map.
 */
public class JsonState extends JSONObject {

    public Map<String, Object> toMap() throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, get(key));
        }
        return map;
    }
}
