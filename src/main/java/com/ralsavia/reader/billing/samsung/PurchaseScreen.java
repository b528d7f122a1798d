package com.ralsavia.reader.billing.samsung;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.billing.samsung.IapBaseActivity;
import com.ralsavia.reader.billing.samsung.model.SamsungPurchase;
import com.ralsavia.reader.billing.samsung.vo.TapListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Samsung store's purchase screen (IapManager.startPurchase): once the IAP service is bound it
 * opens the store's payment screen for the item. When it closes, the manager's purchase listener
 * hears the outcome, with the purchase if one was paid.
 */
public class PurchaseScreen extends IapBaseActivity {

	private static final int REQUEST_PAYMENT = 1;

	// ProductLinkOpener opens the link of the payment screen's answer (product) from this screen.
	final Activity activity = this;
	TapListener product;
	private SamsungPurchase purchase;

	@Override
	protected void bindSucceeded() {
		final Intent intent = new Intent();
		intent.setComponent(new ComponentName(IapManager.IAP_PACKAGE, IapManager.PAYMENT_ACTIVITY));
		intent.putExtra("THIRD_PARTY_NAME", getPackageName());
		intent.putExtra("ITEM_GROUP_ID", getIntent().getStringExtra("ITEM_GROUP_ID"));
		intent.putExtra("ITEM_ID", getIntent().getStringExtra("ITEM_ID"));
		try {
			startActivityForResult(intent, REQUEST_PAYMENT);
		} catch (ActivityNotFoundException e) {
			Log.w(IapManager.TAG, "IAP payment screen not available", e);
			errorListener.notifyError(IapManager.ERROR_SERVICE, e.getMessage());
			finish();
		}
	}

	/**
	 * The payment screen answers with a status and, once paid, the purchase. Anything else is shown
	 * (with the link the answer may carry) before the screen closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		product = IapManager.readStatus(data != null ? data.getExtras() : null);
		errorListener.notifyError(product.getErrorCode(), product.getErrorString());
		if (resultCode == RESULT_OK && product.getErrorCode() == 0) {
			try {
				purchase = new SamsungPurchase(new JSONObject(data.getStringExtra("RESULT_OBJECT")));
			} catch (JSONException e) {
				errorListener.notifyError(IapManager.ERROR_SERVICE, e.getMessage());
			}
			finish();
		} else {
			dialogHelper.showDialog(this, getString(StringIds.IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE),
					product.getErrorString(), true, new ProductLinkOpener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialogHelper.purchaseListener.onPurchaseResult(errorListener, purchase);
	}
}
