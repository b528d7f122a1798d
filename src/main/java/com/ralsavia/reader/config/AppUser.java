/*
 * Wraps a user profile parsed from a JSON string and reads fixed string fields from it, with each
 * getter delegating to one lookup helper.
 */
package com.ralsavia.reader.config;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUser extends JSONObject {

    /**
     * Parsing happens in the JSONObject constructor, so malformed text throws JSONException here.
     */
    public AppUser(String jsonStr) throws JSONException {
        super(jsonStr);
    }

    /**
     * Returns "" rather than throwing when the key is absent, and logs the exception at debug
     * level.
     */
    private String getUserString(String key) {
        String result = "";
        try {
            result = getString(key);
        } catch (JSONException e) {
            Log.d("ReaderApp", "PPUser.getUserString - exception trying to get the value for key: " + key, e);
        }
        return result;
    }

    public String getUserId(){
        return getUserString("userId");
    }

    public String getUserEmail(){
        return getUserString("userEmail");
    }

    public String getGender(){
        return getUserString("gender");
    }

    public String getProvince() {
        return getUserString("province");
    }
}
