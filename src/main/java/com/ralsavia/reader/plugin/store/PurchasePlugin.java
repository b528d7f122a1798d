/*
 * Starts a store purchase for the product id in the first argument through the application's store
 * session, which answers the script later through a PurchaseCallback.
 */
package com.ralsavia.reader.plugin.store;

import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

public class PurchasePlugin implements JsonActionHandler {
	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {

		PurchaseCallback pciCallback = new PurchaseCallback(this, callback);

		try {
			String productId = args.getString(0);
			ReaderApplication.getInstance().storeSession(productId, pciCallback);
		} catch (JSONException e) {
			e.printStackTrace();
			// Only a bad argument fails here; purchase outcomes arrive through the callback.
			callback.onFailure("Invalid Arguments");
		}
	}
}
