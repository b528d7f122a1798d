/*
 * A set that starts with only the given sku, used to ask for the data of one product.
 */
package com.ralsavia.reader.billing.amazon;

import java.util.HashSet;

class SingleSkuSet extends HashSet<String> {

	SingleSkuSet(AmazonBillingService amazonBillingService, String sku) {
		this.owner = amazonBillingService;
		this.sku = sku;
		add(sku);
	}

	final AmazonBillingService owner;
	final String sku;

}
