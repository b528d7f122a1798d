/*
 * Collects the subscriptions in a JSON document's "items" array into a list and keeps the raw text
 * in the base class, following the same parse steps as PurchaseTransactionList.
 */
package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionList extends JsonDataObject {
    private List<Subscription> subscriptions;

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    public SubscriptionList() {
        this(new ArrayList<Subscription>());
    }

    private SubscriptionList(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    /**
     * Each parse appends to the existing list. A JSONException is logged and ends the loop,
     * keeping the entries added before it, and the raw data is stored afterwards in any case.
     */
    public SubscriptionList parse(String data) {
        try {
            JSONObject wrapper = new JSONObject(data);
            JSONArray json = wrapper.getJSONArray("items");
            for (int i = 0; i < json.length(); i++) {
                String jsonString = json.getJSONObject(i).toString();
                Subscription product = new Subscription().parse(jsonString);
                subscriptions.add(product);
            }
        } catch (JSONException e) {
            Logger.error("Error parsing the Subscription list");
        }
        return (SubscriptionList) super.setData(data);
    }

    /**
     * Lists are compared in order with Subscription.equals, which matches on productId only.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        SubscriptionList list = (SubscriptionList) obj;
        return subscriptions.equals(list.subscriptions);
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
