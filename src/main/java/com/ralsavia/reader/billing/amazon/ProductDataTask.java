/*
 * Background task that turns one product data response into listener callbacks. It caches each
 * returned price on the billing service before reporting it.
 */
package com.ralsavia.reader.billing.amazon;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.PurchaseListener;

import java.util.Map;

public class ProductDataTask extends AsyncTask<ProductDataResponse, Void, Void> {

	private final PurchaseListener listener;
	
	@Override
	protected Void doInBackground(ProductDataResponse... productDataResponses) {
		return handleProductData(productDataResponses);
	}
	
	public ProductDataTask(PurchaseListener listener) {
		this.listener = listener;
	}
	
	protected Void handleProductData(ProductDataResponse... productDataResponses) {
		
		// Only the first response passed to execute is read.
		final ProductDataResponse response = productDataResponses[0];
		
		switch (response.getRequestStatus()) {
		case NOT_SUPPORTED:
			// Each unavailable sku gets its own error callback.
			for (final String sku : response.getUnavailableSkus()) {
				Log.v("Inkleaf", "Unavailable SKU:" + sku);
				this.listener.onError(sku);
			}
			// falls through: the returned products are reported as well
		case SUCCESSFUL:
			final Map<String, Product> productData = response.getProductData();
			// The product's own sku, not the map key, is cached and reported.
			for (String productSku : productData.keySet()) {
				Product product = productData.get(productSku);
				String sku = product.getSku();
				String price = product.getPrice();
				Log.v("Inkleaf", String.format(
						"Item: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
						product.getTitle(), product.getProductType(), sku,
						price, product.getDescription()));

				BillingService.getInstance().putTransactionValue(sku, price);
				this.listener.onSuccess(sku, price);
			}
			break;
		// A failed request calls onFailure once. Any other status produces no callback.
		case FAILED:
			this.listener.onFailure();
			break;
		default:
			break;
		}
		
		return null;
	}

}
