package com.ralsavia.reader.billing;

public interface PurchaseListener {
	
	/**
	 * Called when the value of a sku is known.
	 * @param sku The product sku.
	 * @param value The transaction value.
	 */
	public void onSuccess (String sku, String value);
	
	/**
	 * Takes no sku, so implementations must identify the request from their own state.
	 */
	public void onCancel ();
	
	/**
	 * Called for a sku that is not available.
	 * @param sku The sku of interest.
	 */
	public void onError (String sku);
	
	/**
	 * Called when the request fails.
	 */
	public void onFailure ();
	
}
