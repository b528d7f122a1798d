package com.ralsavia.reader.billing.samsung.model;

import org.json.JSONObject;

/**
 * An item this user bought, as the Samsung IAP service lists it in the inbox.
 */
public class PurchaseReceipt {

	private final String sku;
	private final String transactionId;
	private final String itemId;

	public PurchaseReceipt(JSONObject json) {
		this.sku = json.optString("mItemId");
		this.transactionId = json.optString("mPaymentId");
		this.itemId = json.optString("mPurchaseId");
	}

	public String getSku() {
		return sku;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getItemId() {
		return itemId;
	}
}
