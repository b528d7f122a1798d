package com.ralsavia.reader.billing.payment.product;

/**
 * A product of the store: its id, its title and its price as the store shows it.
 */
public class ProductItem {

	private final String productId;
	private final String title;
	private final String transactionValue;

	public ProductItem(String productId, String title, String transactionValue) {
		this.productId = productId;
		this.title = title;
		this.transactionValue = transactionValue;
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public String getTransactionValue() {
		return transactionValue;
	}
}
