package com.ralsavia.reader.billing.samsung;

import java.util.ArrayList;

import com.ralsavia.reader.billing.samsung.vo.TapListener;
import com.ralsavia.reader.billing.payment.product.ProductItem;

public interface OwnedItemsListener {
	/**
	 * The TapListener arrives with the ProductItem list loaded by the IapManager.
	 */
	void onOwnedItemsLoaded(TapListener tapListener, ArrayList<ProductItem> list);
}
