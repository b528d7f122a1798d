/*
 * Adapts the Samsung IAP manager to the app's PaymentProvider contract and serves as its own
 * callback for every request it makes. queryAll loads the item group's product list, and
 * onOwnedItemsLoaded stores those products and their transaction values in BillingService. It then
 * chains into queryOwnedItems, whose receipts arrive in onItemsReceived and go to a background
 * task. purchaseItem starts a purchase whose result comes back through onPurchaseResult. onReady
 * starts the manager and release disposes it.
 */
package com.ralsavia.reader.billing.samsung;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.samsung.vo.TapListener;
import com.ralsavia.reader.billing.samsung.model.PurchaseReceipt;
import com.ralsavia.reader.billing.samsung.model.SamsungPurchase;
import com.ralsavia.reader.billing.payment.product.ProductItem;
import com.ralsavia.reader.billing.PaymentProvider;

public class SamsungIapHelperWrapper implements PaymentProvider, ProductDetailsListener, OwnedItemsListener, PurchaseListener {

	private final Activity activity;
	private final IapManager helper;
	private final String itemGroupId;

	public SamsungIapHelperWrapper(Activity _activity, int iapMode, String gId) {
		activity = _activity;

		itemGroupId = gId;

		Log.d("Ralsavia", "new SamsungIapHelperWrapper() - Setting Samsung billing in " + (iapMode == 0 ? "production" : "development") + " mode");

		helper = IapManager.getInstance(activity, iapMode);
	}

	@Override
	public void onReady() {
		helper.start();
	}

	@Override
	public void release() {
		helper.dispose();
	}

	@Override
	public boolean queryAll(int startNum, int endNum) {

		helper.loadItems(itemGroupId, 1, 1000, "10", helper.getMode(), this);

		return true;
	}

	@Override
	public void onOwnedItemsLoaded(TapListener o, ArrayList<ProductItem> list) {

		BillingService.getInstance().setProducts(list);

		for (ProductItem product : list) {
			String itemId = product.getProductId();
			BillingService.getInstance().putTransactionValue(itemId, product.getTransactionValue());
		}

		// Products are stored first, so the purchase query only runs once the catalogue has
		// arrived; it covers entries 1 to 1000.
		queryOwnedItems(1, 1000);
	}

	/**
	 * Queries for items purchased from 2013-01-01 up to today
	 * 
	 * @return always true
	 */
	public boolean queryOwnedItems(int startNum, int endNum) {

		// Get current date and format it YYYYMMDD
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		// The yyyyMMdd pattern yields an eight-digit string, the same format as the fixed start
		// bound passed below.
		String currentDate = sdf.format(new Date());

		helper.loadPurchases(itemGroupId, startNum, endNum, "20130101", currentDate, this);

		return true;
	}

	@Override
	public void onItemsReceived(TapListener o, ArrayList<PurchaseReceipt> list) {

		// An empty receipt list starts no task; otherwise the receipts are handed to
		// PurchaseReceiptsTask as an array.
		if (!list.isEmpty()) {

			new PurchaseReceiptsTask().execute(list.toArray(new PurchaseReceipt[list.size()]));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public boolean purchaseItem(int ralsaviaId, String itemId) {

		boolean valid = true;

		// A null or empty item id starts no purchase and makes the method return false.
		if (!TextUtils.isEmpty(itemId)) {
			helper.startPurchase(itemGroupId, itemId, true, this);
		} else {
			valid = false;
		}

		return valid;
	}

	@Override
	public void onPurchaseResult(TapListener o, SamsungPurchase purchase) {

		// Only a non-null status with error code 0 starts PurchaseCompletedTask; any other result
		// is dropped here.
		if (o != null) {
			if (o.getErrorCode() == 0) {
				new PurchaseCompletedTask(purchase).execute();
			}
		}
	}

}
