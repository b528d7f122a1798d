package com.ralsavia.billing;

/**
 * Receives the result of a product details request: the product id with its price, or a failure.
 */
public interface PurchaseListener {

	void onSuccess(String productId, String price);

	void onFailure();
}
