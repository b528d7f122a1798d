/*
 * Wraps a PurchaseListener so that a successful product lookup records the product type in the
 * service's cache before the wrapped listener is told. Failures pass straight through.
 */
package com.ralsavia.billing.services;

import com.ralsavia.billing.PurchaseListener;

class ForwardingPurchaseListener implements PurchaseListener {

	final PurchaseListener listener;
	final BillingSPService service;

	ForwardingPurchaseListener(BillingSPService service,
			PurchaseListener listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String productId, String productType) {
		service.cacheProductType(productId, productType);
		listener.onSuccess(productId, productType);
	}

	@Override
	public void onFailure() {
		listener.onFailure();
	}

}
