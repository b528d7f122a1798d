package com.ralsavia.billing;

import android.os.Bundle;

/**
 * Receives what the Play billing service reports: owned items pages and completed purchases.
 */
public interface BillingEventListener {

	/**
	 * @return the continuation token of the next page, or null when there is none
	 */
	String onOwnedItems(Bundle ownedItems, String continuationToken);

	void onPurchaseCompleted(int responseCode, String purchaseData, String dataSignature,
			String itemType);
}
