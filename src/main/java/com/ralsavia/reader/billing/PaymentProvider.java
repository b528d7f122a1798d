package com.ralsavia.reader.billing;

import android.content.Intent;

/**
 * The store connection a BillingService buys through (BillingService.initPaymentProvider).
 */
public interface PaymentProvider {

	void onReady();

	/**
	 * Loads the store's items from startNum to endNum.
	 */
	boolean queryAll(int startNum, int endNum);

	boolean purchaseItem(int ralsaviaId, String itemId);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void release();
}
