/*
 * JSONArray built from any Java array, including primitive arrays, by reading each element through
 * reflection.
 */
package com.ralsavia.reader.util;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;

public class PrimitiveJsonArray extends JSONArray {
    /**
     * Creates a new JSONArray with values from the given array.
     */
    public PrimitiveJsonArray(Object array) throws JSONException {
        // Input that is not an array, such as a List, is rejected with a JSONException.
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive array: " + String.valueOf(array.getClass()));
        }
        int length = Array.getLength(array);
        for (int i = 0; i < length; ++i) {
            // For int[]{1, 2}, Array.get boxes each value to an Integer, and wrap turns it into a
            // JSON-compatible value.
            put(org.json.JSONObject.wrap(Array.get(array, i)));
        }
    }
}
