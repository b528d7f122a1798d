/*
 * Keeps the purchase transactions as one JSON string under the "TransactionStore.transactions"
 * key, through a single lazily created instance. load parses that string into a set, save replaces
 * it with the given set, and clear removes the key, so a later load sees no transactions.
 */
package com.ralsavia.billing.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.PurchaseTransactionList;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide store of the purchase transactions, kept as an "items" list in the "Ralsavia"
 * preferences.
 */
public class TransactionStore {

	private static TransactionStore instance;
	private final SharedPreferences preferences;

	private TransactionStore(Context context) {
		// The application context is used so the shared instance holds no activity.
		preferences = context.getApplicationContext().getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
	}

	public static synchronized TransactionStore getInstance(Context context) {
		if (instance == null) {
			instance = new TransactionStore(context);
		}
		return instance;
	}

	public Set<PurchaseTransaction> load() {
		PurchaseTransactionList list = new PurchaseTransactionList();
		// With no stored value, the default parses to an empty list, so load returns an empty set.
		list.parse(preferences.getString("TransactionStore.transactions", "{\"items\":[]}"));
		// The HashSet drops transactions that are equal by equals and hashCode.
		return new HashSet<PurchaseTransaction>(list.getTransactions());
	}

	public void save(Set<PurchaseTransaction> transactions) throws JSONException {
		JSONArray items = new JSONArray();
		for (PurchaseTransaction transaction : transactions) {
			// Each toString must be JSON object text, or a JSONException leaves the stored value
			// unchanged.
			items.put(new JSONObject(transaction.toString()));
		}
		JSONObject data = new JSONObject();
		data.put("items", items);
		preferences.edit().putString("TransactionStore.transactions", data.toString()).apply();
	}

	public void clear() {
		preferences.edit().remove("TransactionStore.transactions").apply();
	}
}
