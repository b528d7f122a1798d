package com.ralsavia.reader.billing.play;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.PurchaseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BillingService of the Google Play store: binds the store's in-app billing service, buys a sku on
 * the store's buy screen, reads prices from the sku details and restores the owned items.
 */
public class PlayBillingService extends BillingService {

	private static final int API_VERSION = 3;
	private static final int REQUEST_PURCHASE = 1408;

	private IInAppBillingService store;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base class is the ServiceConnection of this binding; it restores when connected.
		if (store == null) {
			final Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			bindIntent.setPackage("com.android.vending");
			bindService(bindIntent, this, Context.BIND_AUTO_CREATE);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		store = IInAppBillingService.Stub.asInterface(service);
		super.onServiceConnected(name, service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		store = null;
		super.onServiceDisconnected(name);
	}

	@Override
	public void onDestroy() {
		unbindBillingService();
		super.onDestroy();
	}

	/**
	 * Starts the store's buy screen for the sku on the current activity. False when the store is
	 * not connected or does not offer the sku.
	 */
	@Override
	public boolean checkBillingSupport(String sku) {
		final Activity activity = getCurrentActivity();
		if (store == null || activity == null) {
			Log.w("Quillbrook", "PlayBillingService.checkBillingSupport - billing not connected");
			return false;
		}
		try {
			final Bundle buyIntent = store.getBuyIntent(API_VERSION, getPackageName(), sku, getItemType(sku), "");
			final PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
			if (buyIntent.getInt("RESPONSE_CODE") == 0 && pendingIntent != null) {
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_PURCHASE, new Intent(), 0, 0, 0);
				return true;
			}
			Log.w("Quillbrook", "PlayBillingService.checkBillingSupport - response " + buyIntent.getInt("RESPONSE_CODE"));
		} catch (RemoteException | IntentSender.SendIntentException e) {
			Log.w("Quillbrook", "PlayBillingService.checkBillingSupport - exception: ", e);
		}
		return false;
	}

	/**
	 * A completed purchase is recorded with the store's purchase data and signature.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PURCHASE || resultCode != Activity.RESULT_OK || data == null
				|| data.getIntExtra("RESPONSE_CODE", 0) != 0) {
			return;
		}
		final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		final String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		try {
			final JSONObject purchase = new JSONObject(purchaseData);
			recordTransaction(purchase.getString("productId"), purchase.optString("orderId"), purchaseData, signature, signature);
		} catch (JSONException e) {
			Log.w("Quillbrook", "PlayBillingService.onActivityResult - bad purchase data: ", e);
		}
	}

	/**
	 * Sends the owned items to the restore url as a signed receipt holding their orders. False when
	 * the store is not connected or nothing is owned.
	 */
	@Override
	public boolean handleRestoreResult(boolean restore) {
		if (store == null) {
			return false;
		}
		try {
			final Bundle owned = store.getPurchases(API_VERSION, getPackageName(), "inapp", null);
			final ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			final ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			if (owned.getInt("RESPONSE_CODE") != 0 || purchases == null || purchases.isEmpty()) {
				return false;
			}
			final JSONArray orders = new JSONArray();
			for (String purchase : purchases) {
				orders.put(new JSONObject(purchase));
			}
			final String receipt = "<signed-receipt>"
					+ URLEncoder.encode(new JSONObject().put("orders", orders).toString(), "UTF-8")
					+ "</signed-receipt>";
			restoreTransactions(receipt, signatures, null);
			return true;
		} catch (RemoteException | JSONException | UnsupportedEncodingException e) {
			Log.w("Quillbrook", "PlayBillingService.handleRestoreResult - exception: ", e);
		}
		return false;
	}

	/**
	 * Answers the sku's price, from the cache or from the store's sku details.
	 */
	@Override
	public void runCallback(String sku, PurchaseListener listener) {
		final String transactionValue = getTransactionValue(sku);
		if (transactionValue != null) {
			listener.onSuccess(sku, transactionValue);
			return;
		}
		if (store != null) {
			try {
				final ArrayList<String> skus = new ArrayList<String>();
				skus.add(sku);
				final Bundle query = new Bundle();
				query.putStringArrayList("ITEM_ID_LIST", skus);
				final Bundle details = store.getSkuDetails(API_VERSION, getPackageName(), getItemType(sku), query);
				final ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
				if (details.getInt("RESPONSE_CODE") == 0 && detailsList != null) {
					for (String detail : detailsList) {
						final JSONObject json = new JSONObject(detail);
						if (sku.equals(json.getString("productId"))) {
							putTransactionValue(sku, json.getString("price"));
							listener.onSuccess(sku, json.getString("price"));
							return;
						}
					}
					listener.onError(sku);
					return;
				}
			} catch (RemoteException | JSONException e) {
				Log.w("Quillbrook", "PlayBillingService.runCallback - exception: ", e);
			}
		}
		listener.onFailure();
	}

	// Same rule as BillingService.checkBillingSupport: "autorenewable" items are subscriptions.
	private static String getItemType(String sku) {
		return sku.toLowerCase().contains("autorenewable") ? "subs" : "inapp";
	}
}
