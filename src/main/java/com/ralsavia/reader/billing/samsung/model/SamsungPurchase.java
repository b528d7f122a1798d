package com.ralsavia.reader.billing.samsung.model;

import org.json.JSONObject;

/**
 * A completed Samsung IAP purchase: the item bought, the payment and purchase ids and the url that
 * verifies it. toString gives the purchase as the service sent it.
 */
public class SamsungPurchase {

	private final JSONObject json;

	public SamsungPurchase(JSONObject json) {
		this.json = json;
	}

	public String getItemId() {
		return json.optString("mItemId");
	}

	public String getPaymentId() {
		return json.optString("mPaymentId");
	}

	public String getPurchaseId() {
		return json.optString("mPurchaseId");
	}

	public String getVerifyUrl() {
		return json.optString("mVerifyUrl");
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
