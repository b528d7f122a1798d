/*
 * Callback contract for one purchase attempt's outcome, giving the TapListener status along with
 * the SamsungPurchase.
 */
package com.ralsavia.reader.billing.samsung;

import com.ralsavia.reader.billing.samsung.vo.TapListener;
import com.ralsavia.reader.billing.samsung.model.SamsungPurchase;

public interface PurchaseListener {
	void onPurchaseResult(TapListener tapListener, SamsungPurchase purchase);
}
