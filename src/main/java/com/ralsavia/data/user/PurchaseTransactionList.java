/*
 * Collects the purchase transactions in a JSON document's "items" array into a list and keeps the
 * raw text in the base class. itemsCount and totalItems are read from the raw data, while getCount
 * counts the parsed transactions.
 */
package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTransactionList extends JsonDataObject {
    private List<PurchaseTransaction> transactions;

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    /**
     * The public constructor starts with an empty list, which parse then appends to.
     */
    public PurchaseTransactionList() {
        this(new ArrayList<PurchaseTransaction>());
    }

    private PurchaseTransactionList(List<PurchaseTransaction> transactions) {
        this.transactions = transactions;
    }

    /**
     * A JSONException is logged and ends the loop, keeping the transactions added before it. The
     * base class receives the data afterwards whether or not parsing succeeded.
     */
    public PurchaseTransactionList parse(String data) {
        try {
            JSONObject wrapper = new JSONObject(data);
            JSONArray json = wrapper.getJSONArray("items");
            for (int i = 0; i < json.length(); i++) {
                String jsonString = json.getJSONObject(i).toString();
                PurchaseTransaction product = new PurchaseTransaction().parse(jsonString);
                transactions.add(product);
            }
        } catch (JSONException e) {
            Logger.error("Error parsing the Purchased Transaction list");
        }
        return (PurchaseTransactionList) super.setData(data);
    }

    /**
     * Compares the lists in order, so each pair is matched by transaction key through
     * PurchaseTransaction.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        PurchaseTransactionList list = (PurchaseTransactionList) obj;
        return transactions.equals(list.transactions);
    }

    public int getCount() {
        return transactions.size();
    }

    /**
     * Casts the stored value straight to Integer, so the key must hold a JSON integer.
     */
    public int getItemsCount() {
        return (Integer) (getObject("itemsCount"));
    }

    public int getTotalItems() {
        return (Integer) (getObject("totalItems"));
    }

    /**
     * Returns the live list, so changes made by the caller show up in this object.
     */
    public List<PurchaseTransaction> getTransactions() {
        return transactions;
    }
}
