package com.ralsavia.reader.billing.samsung;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.billing.payment.product.ProductItem;
import com.ralsavia.reader.billing.samsung.model.PurchaseReceipt;
import com.ralsavia.reader.billing.samsung.vo.TapListener;
import com.sec.android.iap.IAPConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connection to Samsung's in-app purchase service. Calls made before the service is bound wait for
 * the binding; each call runs off the main thread and answers its listener on the main thread.
 */
public class IapManager implements BindListener {

	static final String TAG = "IapManager";

	static final String IAP_PACKAGE = "com.sec.android.iap";
	private static final String IAP_SERVICE_ACTION = "com.sec.android.iap.service.iapService";
	static final String PAYMENT_ACTIVITY = "com.sec.android.iap.activity.PaymentMethodListActivity";
	static final int ERROR_SERVICE = -1000;

	private static IapManager instance;

	Context context;
	private int mode;
	IAPConnector iapService;
	int connectionState = 0;
	IapServiceConnection serviceHandle;
	PurchaseListener purchaseListener;

	private final List<BindListener> bindListeners = new ArrayList<BindListener>();
	private final List<AsyncTask<Void, Void, TapListener>> pendingCalls = new ArrayList<AsyncTask<Void, Void, TapListener>>();

	private IapManager(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public static IapManager getInstance(Context context, int mode) {
		if (instance == null) {
			instance = new IapManager(context, mode);
		}
		instance.context = context;
		instance.mode = mode;
		return instance;
	}

	/**
	 * The manager the IAP screens work with, as the store's BillingService set it up.
	 */
	public static IapManager getInstance() {
		return instance;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Binds the IAP service, once.
	 */
	public void start() {
		if (serviceHandle == null) {
			serviceHandle = new IapServiceConnection(this, this);
			final Intent intent = new Intent(IAP_SERVICE_ACTION);
			intent.setPackage(IAP_PACKAGE);
			if (!context.getApplicationContext().bindService(intent, serviceHandle, Context.BIND_AUTO_CREATE)) {
				Log.w(TAG, "IAP service not available");
				serviceHandle = null;
				onBindResult(2);
			}
		}
	}

	public void dispose() {
		if (serviceHandle != null) {
			context.getApplicationContext().unbindService(serviceHandle);
			serviceHandle = null;
		}
		connectionState = 0;
		iapService = null;
	}

	/**
	 * Runs the calls that waited for the binding; without a service they answer with an error.
	 */
	@Override
	public void onBindResult(int iBindRes) {
		final List<BindListener> listeners = new ArrayList<BindListener>(bindListeners);
		bindListeners.clear();
		for (BindListener listener : listeners) {
			listener.onBindResult(iBindRes);
		}
		final List<AsyncTask<Void, Void, TapListener>> calls = new ArrayList<AsyncTask<Void, Void, TapListener>>(pendingCalls);
		pendingCalls.clear();
		for (AsyncTask<Void, Void, TapListener> call : calls) {
			call.execute();
		}
	}

	/**
	 * Binds the IAP service for a screen; the listener hears the result, 0 when bound.
	 */
	public void bind(BindListener listener) {
		if (connectionState == 1) {
			listener.onBindResult(0);
		} else {
			bindListeners.add(listener);
			start();
		}
	}

	private void run(AsyncTask<Void, Void, TapListener> call) {
		if (connectionState == 1) {
			call.execute();
		} else {
			pendingCalls.add(call);
			start();
		}
	}

	/**
	 * Lists the items of a group; itemType "10" lists every type.
	 */
	public void loadItems(String groupId, int startNum, int endNum, String itemType, int mode, OwnedItemsListener listener) {
		run(new ItemListTask(this, groupId, startNum, endNum, itemType, mode, listener));
	}

	/**
	 * Lists the items this user bought between two dates (yyyyMMdd).
	 */
	public void loadPurchases(String groupId, int startNum, int endNum, String startDate, String endDate, ProductDetailsListener listener) {
		run(new InboxTask(this, groupId, startNum, endNum, startDate, endDate, listener));
	}

	/**
	 * Opens the purchase screen for the item; the listener hears the outcome when it closes.
	 */
	public void startPurchase(String groupId, String itemId, boolean showSuccessDialog, PurchaseListener listener) {
		purchaseListener = listener;
		final Intent intent = new Intent(context, PurchaseScreen.class);
		intent.putExtra("ITEM_GROUP_ID", groupId);
		intent.putExtra("ITEM_ID", itemId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Shows a message with an OK button that runs onOk (if any); finishActivity closes the activity
	 * with the dialog, also when it is cancelled.
	 */
	public void showDialog(Activity activity, String title, String message, boolean finishActivity, Runnable onOk) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new DialogDismissListener(this, onOk, finishActivity, activity));
		if (finishActivity) {
			builder.setOnCancelListener(new CancelFinishListener(this, activity));
		}
		builder.show();
	}

	/**
	 * An answer whose error comes with a link (a page that puts it right) offers to open it.
	 */
	void offerLink(TapListener status) {
		if (status.getLinkUrl() != null && context instanceof Activity) {
			showDialog((Activity) context, context.getString(StringIds.IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE),
					status.getErrorString(), false, new UrlOpener(new LinkHandler(context, status)));
		}
	}

	/**
	 * The status of a service answer; RESULT_LIST holds one JSON object per entry.
	 */
	static TapListener readStatus(Bundle result) {
		if (result == null) {
			return new TapListener(ERROR_SERVICE, "No answer from the IAP service");
		}
		return new TapListener(result.getInt("STATUS_CODE", ERROR_SERVICE), result.getString("ERROR_STRING"), result.getString("EXTRA_STRING"));
	}

	private static class ItemListTask extends AsyncTask<Void, Void, TapListener> {
		private final IapManager manager;
		private final String groupId;
		private final int startNum;
		private final int endNum;
		private final String itemType;
		private final int mode;
		private final OwnedItemsListener listener;
		private final ArrayList<ProductItem> items = new ArrayList<ProductItem>();

		ItemListTask(IapManager manager, String groupId, int startNum, int endNum, String itemType, int mode, OwnedItemsListener listener) {
			this.manager = manager;
			this.groupId = groupId;
			this.startNum = startNum;
			this.endNum = endNum;
			this.itemType = itemType;
			this.mode = mode;
			this.listener = listener;
		}

		@Override
		protected TapListener doInBackground(Void... params) {
			if (manager.iapService == null) {
				return readStatus(null);
			}
			try {
				// The service is initialised in the store mode before the first list.
				final TapListener init = readStatus(manager.iapService.init(mode));
				if (init.getErrorCode() != 0) {
					return init;
				}
				final Bundle result = manager.iapService.getItemList(mode, manager.context.getPackageName(), groupId, startNum, endNum, itemType);
				final TapListener status = readStatus(result);
				if (status.getErrorCode() == 0) {
					for (String entry : result.getStringArrayList("RESULT_LIST")) {
						final JSONObject json = new JSONObject(entry);
						items.add(new ProductItem(json.getString("mItemId"), json.optString("mItemName"), json.optString("mItemPriceString")));
					}
				}
				return status;
			} catch (RemoteException | JSONException e) {
				Log.w(TAG, "getItemList failed", e);
				return new TapListener(ERROR_SERVICE, e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(TapListener status) {
			manager.offerLink(status);
			listener.onOwnedItemsLoaded(status, items);
		}
	}

	private static class InboxTask extends AsyncTask<Void, Void, TapListener> {
		private final IapManager manager;
		private final String groupId;
		private final int startNum;
		private final int endNum;
		private final String startDate;
		private final String endDate;
		private final ProductDetailsListener listener;
		private final ArrayList<PurchaseReceipt> receipts = new ArrayList<PurchaseReceipt>();

		InboxTask(IapManager manager, String groupId, int startNum, int endNum, String startDate, String endDate, ProductDetailsListener listener) {
			this.manager = manager;
			this.groupId = groupId;
			this.startNum = startNum;
			this.endNum = endNum;
			this.startDate = startDate;
			this.endDate = endDate;
			this.listener = listener;
		}

		@Override
		protected TapListener doInBackground(Void... params) {
			if (manager.iapService == null) {
				return readStatus(null);
			}
			try {
				final Bundle result = manager.iapService.getItemsInbox(manager.context.getPackageName(), groupId, startNum, endNum, startDate, endDate);
				final TapListener status = readStatus(result);
				if (status.getErrorCode() == 0) {
					for (String entry : result.getStringArrayList("RESULT_LIST")) {
						receipts.add(new PurchaseReceipt(new JSONObject(entry)));
					}
				}
				return status;
			} catch (RemoteException | JSONException e) {
				Log.w(TAG, "getItemsInbox failed", e);
				return new TapListener(ERROR_SERVICE, e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(TapListener status) {
			listener.onItemsReceived(status, receipts);
		}
	}
}
