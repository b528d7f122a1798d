/*
 * Wraps one subscription product record and reads its fields from the stored JSON on each call.
 * The nested objects storeProducts and validOn go through helpers that treat an absent value and
 * JSON null alike, so the getters fall back to an empty string, zero or an empty list. Equality
 * and the hash code rest on the numeric productId alone.
 */
package com.ralsavia.data.user;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscription extends JsonDataObject {

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    public Subscription parse(String data) {
        return  (Subscription) super.setData(data);
    }

    /**
     * Casts straight to Integer, so productId must be present as a JSON integer; equals and
     * hashCode call this as well.
     */
    public int getProductId() {
        return (Integer) getObject("productId");
    }

    /**
     * Returns the storeProductId found under storeProducts.googleplay. It returns an empty string
     * when either object is missing, and also when the key is absent, because the JSONException is
     * only printed.
     */
    public String getStoreProductId() {
        String storeProductId = "";
        JSONObject storeProducts = readStoreProducts();
        if (storeProducts != null && storeProducts.optJSONObject("googleplay") != null) {
            JSONObject googleplay = storeProducts.optJSONObject("googleplay");
            try {
                storeProductId = googleplay.getString("storeProductId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return storeProductId;
    }

    /**
     * Uses the same check as readValidOn: both a Java null and a value whose text is "null" count
     * as absent.
     */
    private JSONObject readStoreProducts() {
        JSONObject storeProducts = null;
        Object propStoreProducts = getObject("storeProducts");
        if (propStoreProducts != null && !TextUtils.equals("null", propStoreProducts.toString())) {
            storeProducts = (JSONObject) propStoreProducts;
        }
        return storeProducts;
    }

    public String getTitle() {
        return  getString("title");
    }

    public String getDescription() {
        return  getString("description");
    }

    /**
     * The has check keeps a missing key at 0, and optInt also yields 0 for a value that is not a
     * number.
     */
    public int getDurationInDays() {
        int duration = 0;
        JSONObject validOn = readValidOn();
        if (validOn != null && validOn.has("durationInDays")) {
            duration = validOn.optInt("durationInDays");
        }
        return duration;
    }

    /**
     * Works like getDurationInDays but reads backwardDurationInDays, giving 0 when validOn or the
     * key is missing.
     */
    public int getBackwardDurationInDays() {
        int backwardDuration = 0;
        JSONObject validOn = readValidOn();
        if (validOn != null && validOn.has("backwardDurationInDays")) {
            backwardDuration = validOn.optInt("backwardDurationInDays");
        }
        return backwardDuration;
    }

    private JSONObject readValidOn() {
        JSONObject validOn = null;
        Object propValidOn = getObject("validOn");
        if (propValidOn != null && !TextUtils.equals("null", propValidOn.toString())) {
            validOn = (JSONObject) propValidOn;
        }
        return validOn;
    }

    /**
     * Entries that are not strings fail the cast and are skipped after printing. For publications
     * ["a", 5, "b"] the result is [a, b].
     */
    public List<String> getPublicationIds() {
        List<String> publicationIds = new ArrayList<>();
        JSONObject validOn = readValidOn();
        if (validOn != null && validOn.optJSONArray("publications") != null) {
            JSONArray publications = validOn.optJSONArray("publications");
            for (int i = 0; i < publications.length(); i++) {
                try {
                    publicationIds.add((String) publications.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return publicationIds;
    }

    public String getType() {
        return  getString("type");
    }

    /**
     * Two subscriptions match when their classes and productIds match, whatever their other fields
     * hold.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (obj == this) {
            isEqual = true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            isEqual = false;
        } else {
            Subscription subscription = (Subscription) obj;
            isEqual = getProductId() == subscription.getProductId();
        }

        return isEqual;
    }

    /**
     * The productId itself serves as the hash, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return getProductId();
    }

}
