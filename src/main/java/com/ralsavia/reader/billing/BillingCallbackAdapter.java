/*
 * Turns purchase listener callbacks into transaction registrations on the billing service, using
 * the sku and url given at construction.
 */
package com.ralsavia.reader.billing;

/**
 * Package internal class.
 */
class BillingCallbackAdapter implements PurchaseListener {
	
	BillingCallbackAdapter (BillingService service, String sku, String url) {
		this.service = service;
		this.sku = sku;
		this.url = url;
	}

	@Override
	public void onSuccess(String sku, String value) {
		service.registerTransaction(sku, this.sku, value);
	}

	/**
	 * Cancel and failure pass the stored url where success and error pass the reported sku. Only
	 * success passes a non-empty value.
	 */
	@Override
	public void onCancel() {
		service.registerTransaction(this.url, this.sku, "");
	}
	
	@Override
	public void onError(String sku) {
		service.registerTransaction(sku, this.sku, "");
	}
	
	@Override
	public void onFailure() {
		service.registerTransaction(this.url, this.sku, "");
	}
	
	final BillingService service;
	final String sku;
	final String url;
}
