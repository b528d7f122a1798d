/*
 * Decides whether a device id and application id pair appears in a whitelist document.
 * isWhitelisted first checks the "totalItems" count and then scans the "items" array through
 * containsDevice.
 */
package com.ralsavia.data.user;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceWhitelist extends JsonDataObject<DeviceWhitelist> {

    /**
     * Returns false when totalItems is zero or less, or when reading the items throws a
     * JSONException, which is only logged. totalItems must be the text of an integer for parseInt
     * to accept it.
     */
    public boolean isWhitelisted(String deviceId, String currentApplicationId) {
        boolean isWhitelisted = false;
        boolean hasWhitelist = Integer.parseInt(getString("totalItems")) > 0;
        if (hasWhitelist) {
            try {
                isWhitelisted = containsDevice(deviceId, currentApplicationId, getData().getJSONArray("items"));
            } catch (JSONException e) {
                Logger.warning("Exception checking for whitelist " + e.getMessage());
            }
        }
        return hasWhitelist && isWhitelisted;
    }

    /**
     * Stops at the first item whose deviceId and bundleId both match; TextUtils.equals treats two
     * nulls as equal. An item missing either key throws a JSONException to the caller.
     */
    private boolean containsDevice(String deviceId, String currentApplicationId, JSONArray whiteListArray) throws JSONException {
        boolean isWhiteListed = false;
        for (int i = 0; i < whiteListArray.length(); i++) {
            JSONObject item = whiteListArray.getJSONObject(i);
            isWhiteListed = TextUtils.equals(deviceId, item.getString("deviceId")) && TextUtils.equals(currentApplicationId, item.getString("bundleId"));
            if (isWhiteListed) {
                break;
            }
        }
        return isWhiteListed;
    }
}
