/*
 * Callback contract for a loaded list of purchase receipts, delivered with the TapListener that
 * came with them.
 */
package com.ralsavia.reader.billing.samsung;

import java.util.ArrayList;

import com.ralsavia.reader.billing.samsung.vo.TapListener;
import com.ralsavia.reader.billing.samsung.model.PurchaseReceipt;

public interface ProductDetailsListener {
	void onItemsReceived(TapListener tapListener, ArrayList<PurchaseReceipt> list);
}
