package com.ralsavia.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.ralsavia.billing.services.BillingSPService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the Play billing service (API version 3) for the BillingSPService: product details,
 * the purchase flow and the owned items. Results go to the BillingEventListener.
 */
public class BillingHelper {

	private final BillingEventListener listener;
	private final BillingSPService service;
	private IInAppBillingService billingService;
	private String packageName;
	/**
	 * The item type of the purchase in progress, as the caller gave it.
	 */
	private String pendingItemType;

	public BillingHelper(Context context, BillingEventListener listener, BillingSPService service) {
		this.listener = listener;
		this.service = service;
	}

	public void setBillingService(IInAppBillingService billingService, String packageName) {
		this.billingService = billingService;
		this.packageName = packageName;
	}

	public void disconnect() {
		billingService = null;
	}

	/**
	 * No request reaches the billing service again until it connects anew.
	 */
	public void stop() {
		disconnect();
		pendingItemType = null;
	}

	/**
	 * Starts the store's buy screen on the service's activity; its result comes back with request
	 * code 1408. "subscription" buys a subscription, any other type a single item.
	 */
	public void requestPurchase(String productId, String itemType) {
		Activity activity = service.getActivity();
		if (billingService == null || activity == null) {
			Log.w("Ralsavia", "BillingHelper.requestPurchase - billing not connected");
			return;
		}
		try {
			Bundle buyIntentBundle = billingService.getBuyIntent(3, packageName, productId,
					toStoreType(itemType), "");
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			if (buyIntentBundle.getInt("RESPONSE_CODE") == 0 && pendingIntent != null) {
				pendingItemType = itemType;
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1408,
						new Intent(), 0, 0, 0);
			} else {
				Log.w("Ralsavia", "BillingHelper.requestPurchase - response "
						+ buyIntentBundle.getInt("RESPONSE_CODE"));
			}
		} catch (RemoteException | IntentSender.SendIntentException e) {
			Log.w("Ralsavia", "BillingHelper.requestPurchase - exception: ", e);
		}
	}

	public void handlePurchaseResult(int responseCode, String purchaseData, String dataSignature) {
		listener.onPurchaseCompleted(responseCode, purchaseData, dataSignature, pendingItemType);
		pendingItemType = null;
	}

	/**
	 * Asks the store for the product's details and hands its price to the listener.
	 */
	public void fetchProductDetails(String productId, String itemType, PurchaseListener purchaseListener) {
		String price = null;
		if (billingService != null) {
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add(productId);
			Bundle query = new Bundle();
			query.putStringArrayList("ITEM_ID_LIST", skuList);
			try {
				Bundle details = billingService.getSkuDetails(3, packageName, itemType, query);
				ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
				if (details.getInt("RESPONSE_CODE") == 0 && detailsList != null) {
					for (String detail : detailsList) {
						JSONObject json = new JSONObject(detail);
						if (productId.equals(json.getString("productId"))) {
							price = json.getString("price");
						}
					}
				}
			} catch (RemoteException | JSONException e) {
				Log.w("Ralsavia", "BillingHelper.fetchProductDetails - exception: ", e);
			}
		}
		if (price != null) {
			purchaseListener.onSuccess(productId, price);
		} else {
			purchaseListener.onFailure();
		}
	}

	/**
	 * Pages through the owned items of both types; the listener returns each next page's token.
	 */
	public void refresh(boolean refreshProducts) {
		if (!refreshProducts || billingService == null) {
			return;
		}
		for (String type : new String[] {"inapp", "subs"}) {
			String continuationToken = null;
			do {
				try {
					Bundle ownedItems = billingService.getPurchases(3, packageName, type,
							continuationToken);
					continuationToken = listener.onOwnedItems(ownedItems, continuationToken);
				} catch (RemoteException e) {
					Log.w("Ralsavia", "BillingHelper.refresh - exception: ", e);
					continuationToken = null;
				}
			} while (continuationToken != null);
		}
	}

	private String toStoreType(String itemType) {
		return "subscription".equalsIgnoreCase(itemType) ? "subs" : "inapp";
	}
}
