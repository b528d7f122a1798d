package com.ralsavia.billing.services;

import com.ralsavia.billing.PurchaseListener;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.rcs.ProductIdentifier;

/**
 * Records purchase analytics; onFailure records the stored product id and type with an empty name
 * and store.
 */
class AnalyticsPurchaseListener implements PurchaseListener {

	final String productType;
	final String productId;
	final BillingSPService service;

	AnalyticsPurchaseListener(BillingSPService service, String productType,
			String productId) {
		this.service = service;
		this.productType = productType;
		this.productId = productId;
	}

	@Override
	public void onSuccess(String token, String productId) {
		// First argument is the tracking token, second is parsed as a price; productName joins
		// its whole and fraction parts with a dot.
		ProductIdentifier id = ProductIdentifier.parse(productId);
		String productName = String.format("%s.%s", id.getWholePart(),
				id.getFractionPart());
		String storeName = id.getCurrency();
		AnalyticsManager.getInstance().trackUserEvent(token, productType,
				productName, storeName);
	}

	@Override
	public void onFailure() {
		AnalyticsManager.getInstance().trackUserEvent(productId, productType,
				"", "");
	}

}
