/*
 * Turns purchase session events into script replies: success sends the order id, while cancel,
 * error and failure each send a fixed failure text.
 */
package com.ralsavia.reader.plugin.store;

import com.ralsavia.reader.billing.PurchaseListener;
import com.ralsavia.reader.util.JsonResultListener;

class PurchaseCallback implements PurchaseListener {

	final PurchasePlugin plugin;
	final JsonResultListener callback;

	PurchaseCallback(PurchasePlugin plugin, JsonResultListener callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String productId, String orderId) {
		callback.onMessage(orderId);
	}

	@Override
	public void onCancel() {
		callback.onFailure("Not Supported");
	}

	@Override
	public void onError(String errorCode) {
		// The error code is not passed on; every error gives the same text.
		callback.onFailure("Product Unavailable");
	}

	@Override
	public void onFailure() {
		callback.onFailure("Unknown Error");
	}
}
