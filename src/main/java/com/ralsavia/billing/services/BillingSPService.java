/*
 * Connects the app to the Play in-app billing service and relays purchase records to the backend
 * API. Starting the service runs onHandleIntent on the worker thread, which loads the stored
 * purchases and binds to Play billing. Once connected, support for in-app and subscription items
 * is probed, and BillingHelper is given the connection and told to refresh. Purchases that
 * BillingHelper reports through onPurchaseCompleted or onOwnedItems are packed as data/signature
 * JSON pairs and sent by background tasks. Those tasks return their results through LocalBinder to
 * onTransactionResult, which merges successful transactions into the lock-guarded purchase set,
 * persists them through TransactionStore and announces the outcome with local broadcasts.
 */
package com.ralsavia.billing.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.billing.BillingEventListener;
import com.ralsavia.billing.BillingHelper;
import com.ralsavia.billing.PurchaseListener;
import com.ralsavia.billing.store.TransactionStore;
import com.ralsavia.billing.tasks.CheckTransactionTask;
import com.ralsavia.billing.tasks.ReportPurchasesTask;
import com.ralsavia.billing.tasks.RestoreTransactionsTask;
import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.PurchaseTransactionList;
import com.ralsavia.data.user.Subscription;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.billing.ResponseCode;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.ItemLoadedCallback;
import com.ralsavia.reader.util.EventTracker;
import com.ralsavia.reader.util.PPUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the Google Play billing service communication.
 */
public class BillingSPService extends IntentService implements
		ServiceConnection, BillingEventListener, ItemLoadedCallback {

	/**
	 * Binding with BIND_AUTO_CREATE creates the service if it is not running, and the connection
	 * receives the LocalBinder from onBind.
	 */
	public static void bind(Context packageContext, ServiceConnection connection) {
		final Intent intent = new Intent(packageContext, BillingSPService.class);
		packageContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Each start delivers an intent to onHandleIntent, which reloads the purchases and binds to
	 * Play billing again.
	 */
	public static void start(Context context) {
		final Intent intent = new Intent(context, BillingSPService.class);
		context.startService(intent);
	}

	/**
	 * Monitor held for every read and write of purchases, because the tasks deliver results from
	 * background threads.
	 */
	private final Object lock = new Object();

	private boolean inAppSupported = false;
	private boolean subsSupported = false;
	/**
	 * Maps a product id to its item type and is filled by ForwardingPurchaseListener. A hit lets
	 * requestPurchase answer without asking BillingHelper.
	 */
	private Map<String, String> productTypes = new HashMap<String, String>();
	private RalsaviaApiService api;
	private LocalBroadcastManager localBroadcast;
	private Set<PurchaseTransaction> purchases = new HashSet<PurchaseTransaction>();

	private Activity activity;
	private TransactionStore transactionStore;
	private BillingHelper billingHelper = new BillingHelper(this, this, this);
	private EventTracker eventTracker;
	private boolean testMode = false;
	private IInAppBillingService billingService;
	/**
	 * Created on the first onBind and reused afterwards; the tasks reach this service through it.
	 */
	private LocalBinder binder;

	public BillingSPService() {
		super(BillingSPService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// eventTracker exists only after onLoaded has run; until then the failure branch of
		// onTransactionResult tracks nothing.
		final PPConfiguration config = PPConfiguration.getInstance();
		if (config.isLoaded()) {
			onLoaded(config);
		} else {
			config.addListener(this);
		}
		// Replaces the whole set with what TransactionStore has persisted.
		synchronized (lock) {
			purchases = loadPurchases();
		}
		// clearTransactions and onTransactionResult both broadcast through this manager, so it is
		// assigned before billing is started.
		this.localBroadcast = LocalBroadcastManager.getInstance(this);

		initBilling();
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (binder == null) {
			binder = new LocalBinder(this);
		}
		return binder;
	}

	public void requestPurchase(String productId, String itemType) {
		billingHelper.requestPurchase(productId, itemType);
	}

	private void initBilling() {
		testMode = false;
		// Replaces the helper built at field initialization with one that holds the application
		// context.
		billingHelper = new BillingHelper(getApplicationContext(), this, this);
		bindToMarket();
	}

	/**
	 * If using the Market billing service, we need to connect to it
	 * 
	 * @return true if the service was connected successfully, false otherwise
	 */
	private boolean bindToMarket() {
		try {
			final Intent intent = new Intent(
					"com.android.vending.billing.InAppBillingService.BIND");
			// Setting the package restricts the intent to the Play Store app.
			intent.setPackage("com.android.vending");
			boolean bound = bindService(
					PPUtilities.resolveServiceIntent(this, intent), this,
					Context.BIND_AUTO_CREATE);
			if (!bound) {
				Log.e("Ralsavia",
						"BillingSPService.bindToMarketBillingService - could not bind to service.");
			}
			// false is also returned when binding throws, and both cases are only logged.
			return bound;
		} catch (SecurityException e) {
			Log.e("Ralsavia",
					"BillingSPService.bindToMarketBillingService - security exception: "
							+ e);
		} catch (Exception e) {
			Log.e("Ralsavia",
					"BillingSPService.bindToMarketBillingService - exception: "
							+ e);
		}
		return false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		billingService = IInAppBillingService.Stub.asInterface(service);
		if (testMode) {
			sendTestPurchase();
		}
		try {
			subsSupported = false;
			inAppSupported = false;
			// Both flags are reset before probing with API version 3. If a RemoteException occurs,
			// any flag not yet probed stays false.
			int response = billingService.isBillingSupported(3, getPackageName(),
					"inapp");
			if (ResponseCode.fromOrdinal(response) == ResponseCode.RESULT_OK) {
				inAppSupported = true;
			}
			response = billingService.isBillingSupported(3, getPackageName(),
					"subs");
			if (ResponseCode.fromOrdinal(response) == ResponseCode.RESULT_OK) {
				subsSupported = true;
			}
		} catch (RemoteException e) {
			Log.w("Ralsavia",
					"PPPlayBillingService.onServiceConnected - exception checking for billing supported: ",
					e);
		}
		// The helper gets the connection whether or not either item type is supported.
		// refresh(true, false) then clears the in-memory purchases but keeps the stored ones.
		billingHelper.setBillingService(billingService, getPackageName());
		refresh(true, false);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		billingHelper.disconnect();
		// Nulling the reference marks the connection as gone until onServiceConnected runs again.
		billingService = null;
		Log.w("Ralsavia",
				"BillingSPService.onServiceDisconnected - billing service disconnected");
	}

	/**
	 * Disconnects from the Market Billing service. It's safe to call if not
	 * connected.
	 */
	public void unbindFromMarket() {
		try {
			unbindService(this);
		} catch (IllegalArgumentException e) {
			// Do nothing - service wasn't registered
		}
	}

	@Override
	public void onDestroy() {
		// Unbinding before super.onDestroy releases the Play connection this service holds.
		unbindFromMarket();
		super.onDestroy();
	}

	private void sendTestPurchase() {
		try {
			billingService.consumePurchase(3, getPackageName(), "inapp:"
					+ this.getPackageName() + ":android.test.purchased");
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * forced clears the in-memory purchase set and is passed to BillingHelper as its products
	 * flag. force also wipes the persisted store and broadcasts BillingService.transactionsReset.
	 * For example, refresh(true, false) empties memory only.
	 */
	public void refresh(boolean forced, boolean force) {
		final boolean refreshProducts = forced;
		final boolean refreshPurchases = force;
		clearTransactions(refreshProducts, refreshPurchases);
		billingHelper.refresh(refreshProducts);
	}

	private void clearTransactions(final boolean refreshProducts,
			final boolean refreshPurchases) {
		if (refreshProducts) {
			synchronized (lock) {
				purchases.clear();
			}
		}
		if (refreshPurchases) {
			getTransactionStore().clear();

			final Intent intent = new Intent(
					"BillingService.transactionsReset");
			localBroadcast.sendBroadcast(intent);
		}
	}

	public void requestPurchase(String productId, String itemType,
			PurchaseListener listener) {
		// TextUtils.isEmpty treats both a missing entry and an empty type as a miss.
		String cachedProductType = getCachedProductType(productId);
		if (!TextUtils.isEmpty(cachedProductType)) {
			// On a hit, the listener is told at once with the cached type, and BillingHelper is
			// not contacted.
			listener.onSuccess(productId, cachedProductType);
			return;
		}

		// The wrapper caches the type on success, so a second request for the same id is served
		// from productTypes.
		billingHelper.fetchProductDetails(productId, itemType, new ForwardingPurchaseListener(
				this, listener));
	}

	public void onPurchaseResult(int requestCode, int resultCode,
			final Intent data) {
		// Other request codes and non-OK activity results are ignored. A missing RESPONSE_CODE
		// extra reads as 0.
		if (requestCode == 1408 && resultCode == Activity.RESULT_OK) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data
					.getStringExtra("INAPP_DATA_SIGNATURE");

			billingHelper.handlePurchaseResult(responseCode, purchaseData, dataSignature);
		}
	}

	public void cacheProductType(String productId, String productType) {
		// A later call for the same id replaces the earlier type.
		productTypes.put(productId, productType);
	}

	public String getCachedProductType(String productId) {
		return productTypes.get(productId);
	}

	/**
	 * Returns null when the JSON is malformed or lacks productId, because getString throws in both
	 * cases.
	 */
	private String parseProductId(String purchaseData) {
		String productId = null;
		try {
			JSONObject json = new JSONObject(purchaseData);
			productId = json.getString("productId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return productId;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setApi(RalsaviaApiService api) {
		this.api = api;
	}

	public void stopBilling() {
		billingHelper.stop();
	}

	@Override
	public void onLoaded(PPConfiguration config) {
		// Removing the listener first makes this a one-time setup, even when the listener was
		// registered in onHandleIntent.
		config.removeListener(this);
		this.eventTracker = new EventTracker(config.getValue("events-url"),
				PPUtilities.getAppPackageInfo((Context) ReaderApplication.getInstance()).packageName);
	}

	@Override
	public String onOwnedItems(Bundle ownedItems, String continuationToken) {
		String nextToken = null;
		int response = ownedItems.getInt("RESPONSE_CODE");

		// Only a response of 0 with a non-empty list is reported. In every other case null is
		// returned, so no continuation token is passed back.
		if (response == 0) {
			final ArrayList<String> ownedSkus = ownedItems
					.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			if (ownedSkus != null && ownedSkus.size() > 0) {
				nextToken = ownedItems
						.getString("INAPP_CONTINUATION_TOKEN");
				// Holds the entries of INAPP_DATA_SIGNATURE_LIST, paired by index with the
				// purchase data in ownedSkus.
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				sendPurchaseList(ownedSkus, purchaseDataList);
			}
		}

		return nextToken;
	}

	public void restoreTransactions() {
		// The result comes back on a background thread, through binder, to onTransactionResult.
		new RestoreTransactionsTask(activity, api, binder).execute();
	}

	public void checkTransaction(String transactionId) {
		new CheckTransactionTask(activity, api, binder, transactionId)
				.execute();
	}

	private void sendPurchaseList(ArrayList<String> ownedSkus,
			ArrayList<String> purchaseDataList) {
		final JSONArray data = new JSONArray();
		// Each element becomes {"data": purchase JSON, "signature": signature}. The second list
		// must hold at least as many entries as ownedSkus.
		for (int i = 0; i < ownedSkus.size(); i++) {
			JSONObject purchase = new JSONObject();
			try {
				purchase.put("data", ownedSkus.get(i));
				purchase.put("signature", purchaseDataList.get(i));
				data.put(purchase);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Because the token is null, restored purchases never trigger the purchaseCompleted
		// broadcast.
		new ReportPurchasesTask(activity.getApplicationContext(), api, binder,
				data, null).execute();
	}

	@Override
	public void onPurchaseCompleted(int responseCode, String purchaseData, String dataSignature,
			String itemType) {
		// Only RESULT_OK purchases are reported; other codes are dropped here.
		if (ResponseCode.fromOrdinal(responseCode) == ResponseCode.RESULT_OK) {
			JSONArray data = new JSONArray();
			JSONObject purchase = new JSONObject();
			try {
				purchase.put("data", purchaseData);
				purchase.put("signature", dataSignature);
				data.put(purchase);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String productId = parseProductId(purchaseData);

			// Hands the product to an AnalyticsPurchaseListener via requestPurchase;
			// the report task below runs independently of it.
			startPurchaseFlow(productId, itemType);
			// productId is passed as the task's token. A success therefore broadcasts
			// purchaseCompleted, and a failure is tracked through trackLink against that id.
			new ReportPurchasesTask(activity.getApplicationContext(), api,
					binder, data, productId).execute();
		}
	}

	private void startPurchaseFlow(String productId, String itemType) {
		// The listener keeps the item type as it was given, before the mapping below.
		PurchaseListener listener = new AnalyticsPurchaseListener(this,
				itemType, productId);
		// The match ignores case, so "Subscription" becomes "subs", and any other value becomes
		// "inapp". itemType must not be null.
		itemType = (itemType.equalsIgnoreCase("subscription")) ? "subs"
				: "inapp";
		requestPurchase(productId, itemType, listener);
	}

	public void onTransactionResult(boolean success,
			PurchaseTransactionList result, String error) {
		// Without a token, neither the purchaseCompleted broadcast nor the trackLink call happens.
		onTransactionResult(success, result, error, null);
	}

	public void onTransactionResult(boolean success,
			PurchaseTransactionList result, String error, String token) {

		if (success) {
			// Runs on the calling task's background thread; the merged set is also persisted.
			addPurchases(result.getTransactions());
			if (token != null) {
				final Intent intent = new Intent(
						"BillingService.purchaseCompleted");
				intent.putExtra("BillingService.purchaseTransactionList",
						result.toString());
				localBroadcast.sendBroadcast(intent);
			}
		} else {
			Log.e("Ralsavia", "Transaction result fail");
			if (error == null) {
				// A null error is replaced, so tracking and trackLink always receive a message.
				error = "Client exception";
			}
			if (eventTracker != null) {
				eventTracker.trackAsync("record transaction fail", error, "-1");
			}
			// Any failure stops BillingHelper, whatever the request was.
			stopBilling();
			if (token != null) {
				AnalyticsManager.getInstance().trackLink(token, error);
			}
		}
		// Sent for both outcomes. On failure the list extra is empty text, so the
		// transactionResult flag tells the outcomes apart.
		final Intent intent = new Intent("BillingService.transactionsUpdated");
		intent.putExtra("BillingService.transactionResult", success);
		intent.putExtra("BillingService.transactionList", (success ? result
				.toString() : ""));
		localBroadcast.sendBroadcast(intent);
	}

	public List<PurchaseTransaction> getPurchases() {
		synchronized (lock) {
			// Returns a copy, so callers can iterate without holding lock.
			return new ArrayList<PurchaseTransaction>(purchases);
		}
	}

	public boolean hasPurchase(int productId) {
		synchronized (lock) {
			for (PurchaseTransaction transaction : purchases) {
				Subscription product = transaction.getProduct();
				// Transactions without a product are skipped, and ids are compared as ints.
				if (product != null && product.getProductId() == productId) {
					return true;
				}
			}
		}

		return false;
	}

	private Set<PurchaseTransaction> loadPurchases() {
		final TransactionStore store = getTransactionStore();
		return store.load();
	}

	private void addPurchases(List<PurchaseTransaction> purchases) {
		synchronized (lock) {
			// Set semantics drop transactions equal to ones already held. The whole set is then
			// saved, not only the new items.
			for (PurchaseTransaction transaction : purchases) {
				this.purchases.add(transaction);
			}
			final TransactionStore store = getTransactionStore();
			try {
				store.save(this.purchases);
			} catch (JSONException exception) {
				// A save failure is only printed; the in-memory set keeps the additions.
				exception.printStackTrace();
			}
		}
	}

	private TransactionStore getTransactionStore() {
		TransactionStore registry = this.transactionStore;
		// Double-checked lazy creation. The unlocked read covers the common case, and the second
		// read under the class monitor stops two threads from both fetching the store.
		if (registry == null) {
			synchronized (BillingSPService.class) {
				registry = this.transactionStore;
				if (registry == null) {
					registry = TransactionStore.getInstance(this);
					this.transactionStore = registry;
				}
			}
		}
		return registry;
	}

}
