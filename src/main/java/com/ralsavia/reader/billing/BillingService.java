/*
 * Abstract Android service that holds the billing logic shared by the Amazon, Samsung and Play
 * services that getServiceClass chooses between. When started, it waits for PPConfiguration to
 * load and then runs onLoaded, which creates the analytics tracker and starts an asynchronous RCS
 * subscription check. A purchase goes through recordTransaction. It is either registered through
 * RCS, or a transactions URL is built and passed to registerTransaction, which adds price and
 * currency, stores the URL in a persistent retry set and runs a TransactionCheckTask on a
 * low-priority thread. The task's outcome comes back through onPurchaseStateChanged, which sends a
 * local broadcast on success or shows an error. The constructor publishes each new instance
 * through a static field, and a static map routes response codes to handlers by request id.
 */
package com.ralsavia.reader.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.billing.amazon.AmazonBillingService;
import com.ralsavia.reader.billing.samsung.SamsungBillingService;
import com.ralsavia.reader.billing.samsung.SamsungIapHelperWrapper;
import com.ralsavia.reader.billing.payment.product.ProductItem;
import com.ralsavia.reader.billing.play.PlayBillingService;
import com.ralsavia.reader.rcs.ProductIdentifier;
import com.ralsavia.reader.rcs.RcsBilling;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.ItemLoadedCallback;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;
import com.ralsavia.reader.util.EventTracker;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.StringSetPreferences;
import com.ralsavia.reader.util.filecache.FileCache;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base service for in-app billing.
 */
public abstract class BillingService extends Service implements ServiceConnection, ItemLoadedCallback {

	public static boolean billingEnabled = false;
	/**
	 * Both flags start false, so isBillingAvailable reports false for both purchase types until
	 * something sets them.
	 */
	protected boolean inAppEnabled = false;
	protected boolean subscriptionEnabled = false;
	
    /**
     * Maps a request id to its handler. deliverResponse removes an entry the first time that id
     * arrives, so each handler gets at most one response. The map is static, so entries outlive
     * any one service instance.
     */
    private static final HashMap<Long, ResponseHandler> pendingResponses = new HashMap<Long, ResponseHandler>();

    /**
     * Holds the most recently constructed service and is null before the first one exists.
     */
    private static BillingService instance;
    private EventTracker analytics;

    /**
     * Persistent set of transaction URLs stored under the key "transactionToRetry".
     * registerPurchase adds a URL before its check task starts, and hasTransaction asks for it to
     * be removed.
     */
    private final StringSetPreferences transactionToRetry = new StringSetPreferences("transactionToRetry", this);



	/**
	 * isAuthorized dereferences this without a check, so it must be assigned before isAuthorized
	 * is called.
	 */
	BillingClient authorizer;
	
	/**
	 * Maps a product id to an encoded price string that ProductIdentifier can parse.
	 * registerTransaction uses it to fill the {price} and {currency} tokens. A missing entry sends
	 * recordTransaction down the runCallback path instead.
	 */
	private Map<String, String> transactionValues = new HashMap<String, String>();

	private Activity currentActivity;

	private PaymentProvider paymentProvider;

	private List<ProductItem> products;

	private FirebaseSubscription pushService;
	private BillingBinder binder;

	private String publicationId;

	/**
	 * Assigned in onStartCommand. The success branch of onPurchaseStateChanged broadcasts through
	 * it, so the service must have been started before a purchase completes.
	 */
	LocalBroadcastManager localBroadcastManager;


	public static BillingService getInstance() {
		return instance;
    }

    /**
     * Every construction replaces the static instance and registers the new object with
     * ReaderEventRouter, so getInstance always returns the newest service.
     */
    public BillingService() {
    	instance = this;
    	ReaderEventRouter.inject(this);
    }
    
    
    /**
     * A null type or "inapp" is checked against inAppEnabled, and any other value, such as "subs",
     * against subscriptionEnabled. Both cases also need every billing configuration key. For
     * example, "subs" with subscriptionEnabled false gives false even when all URLs exist.
     */
    private boolean isBillingAvailable(String purchaseType) {
    	if (purchaseType == null || purchaseType.compareTo("inapp") == 0) {
    		return (hasBillingUrls() && inAppEnabled);    		
    	}
    	return (hasBillingUrls() && subscriptionEnabled);
	}
    
    
    /**
     * True only when all six keys are non-null. A key whose value is an empty string still counts
     * as present.
     */
    private boolean hasBillingUrls() {
    	PPConfiguration configuration = PPConfiguration.getInstance();
    	
    	String authorizationUrl = configuration.getValue("billing-authorization-url");
    	String paywallUrl = configuration.getValue("billing-paywall-url");
    	String inAppTransactionsUrl = configuration.getValue("billing-inapp-transactions-url");
    	String inAppRedirectUrl = configuration.getValue("billing-inapp-redirect-url");
    	String restoreTransactionsUrl = configuration.getValue("billing-restore-transactions-url");
    	String billing = configuration.getValue("billing");
    	return (authorizationUrl != null && paywallUrl != null && inAppTransactionsUrl != null && inAppRedirectUrl != null && restoreTransactionsUrl != null && billing != null);
	}
    
    
    @Override
    public IBinder onBind(Intent intent) {    	
    	// The binder is created on the first bind, and every later bind gets the same object.
    	if (binder == null){
    		binder = new BillingBinder(this);
    	}
        return binder;
    }


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The broadcast manager is fetched here rather than in a field initializer, so it is ready
		// before onLoaded or any purchase result can use it.
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		PPConfiguration configuration = PPConfiguration.getInstance();
		// If configuration is already loaded, onLoaded runs at once. Otherwise the service
		// registers as a listener, and onLoaded removes that listener when it fires.
		if (configuration.isLoaded()) {
			onLoaded(configuration);
		} else {
			configuration.addListener(this);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
    public void onStart(Intent intent, int startId) {
        try {
            // A null intent gives a null action, which matches none of the branches below, so the
            // call does nothing.
            final String action = intent == null ? null : intent.getAction();
	    if ("com.example.dungeons.CONFIRM_NOTIFICATION".equals(action)) {
                String[] notifyIds = intent.getStringArrayExtra("notification_id");
                confirmNotification(startId, notifyIds);
	    }
	    else  if ("com.example.dungeons.GET_PURCHASE_INFORMATION".equals(action)) {
                String[] notifyIds = new String[] { intent.getStringExtra("notification_id") };
                getPurchaseInformation(startId, notifyIds);
	    }
	    else if("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            intent.getStringExtra("inapp_signed_data");
            intent.getStringExtra("inapp_signature");
	    }
	    else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            // A missing request id becomes -1 and a missing code becomes the RESULT_ERROR ordinal.
            // A response with no extras is therefore delivered as an error for id -1, which
            // usually has no handler.
            long requestId = intent.getLongExtra("request_id", -1);
            int responseCodeIndex = intent.getIntExtra("response_code",
                    ResponseCode.RESULT_ERROR.ordinal());
            ResponseCode responseCode = ResponseCode.fromOrdinal(responseCodeIndex);
            deliverResponse(requestId, responseCode);
	    }
        } catch (Exception e) {
            Log.e("Quillbrook", "BillingService.onStart", e);
        }
    }

    public boolean checkBillingSupport(String purchaseType) {
    	// Any type containing "autorenewable", ignoring case, becomes "subs" and anything else
    	// becomes "inapp". For example, "AutoRenewable-Monthly" maps to "subs". purchaseType must
    	// not be null because toLowerCase is called on it.
    	purchaseType = purchaseType.toLowerCase().contains("autorenewable") ? "subs" : "inapp";
    	if (!isBillingAvailable(purchaseType)) {
	    	String appUrl = getString(StringIds.appMarketUrl);
			appUrl = PPUtilities.replaceParameters(appUrl);

			String messageFromConfig = getString(StringIds.billingNotSupportedMessage);
			String finalMessage = PPUtilities.replaceParameters(messageFromConfig);

			// The dialog cannot be cancelled, so the user leaves it only through the button, which
			// opens the app-market URL after its parameters are replaced.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ReaderApplication.getCurrentActivity());
			dialogBuilder.setMessage(finalMessage).setCancelable(false).setPositiveButton(StringIds.billingNotSupportedAction,
	                new BillingNotSupportedListener(this, appUrl));
			AlertDialog alert = dialogBuilder.create();
			alert.show();
    	}
		return false;
	}

	/**
	 * The base version ignores the flag and returns false. onServiceConnected and
	 * initPaymentProvider call it with true.
	 */
	public boolean handleRestoreResult(boolean success) {
		return false;
	}

    /**
	 * Confirms a purchase.
	 *
	 * @param startId - startId
	 * @param notifyIds - notificationIds for purchases
	 * @return - true if successful, false otherwise
	 */
	private boolean confirmNotification(int startId, String[] notifyIds) {
		return false;
    }

    /**
	 * Gets the purchase information.
	 *
	 * @param startId - startId
	 * @param notifyIds - notificationIds for purchases
	 * @return - true if successful, false otherwise
	 */
	private boolean getPurchaseInformation(int startId, String[] notifyIds) {
		return false;
    }


    /**
     * Passes the response code to the handler registered for the request
     * and removes that handler.
     *
     * @param requestId the identifier for the request
     * @param responseCode the response code for the request
     */
	private void deliverResponse(long requestId, ResponseCode responseCode) {
        ResponseHandler handler = pendingResponses.get(requestId);
        if (handler != null) {
            handler.onResponse(responseCode);
        }

        // The entry is removed even when no handler was found, so an unknown or repeated request
        // id leaves the map unchanged.
        pendingResponses.remove(requestId);
    }



    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    	// Only non-RCS apps trigger the restore step when the connection is made. RCS apps restore
    	// through RcsBilling.restoreTransactions instead.
    	if (!RcsBilling.isRcsBillingEnabled()) {
			handleRestoreResult(true);
			Logger.debug("It is not an RCS app. Call restoreTransaction(). ");
    	}
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.w("Quillbrook", "BillingService.onServiceDisconnected - billing service disconnected");
    }

    public void unbindBillingService() {
        // unbindService throws IllegalArgumentException when the service is not bound. Swallowing
        // it lets this method be called whether or not a bind happened.
        try {
            unbindService(this);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }

    public void recordTransaction(String productId, String orderId, String purchaseData, String dataSig, String user) {
		if (RcsBilling.isRcsBillingEnabled()) {
			RcsBilling.registerPurchase(BillingService.this, productId, purchaseData, user);
		} else {
	        String url = PPConfiguration.getInstance().getValue( "billing-inapp-transactions-url" );
	        Log.i("Quillbrook", "Billing in app transaction url: " + url);
	        if (url == null) {
	            Log.e("Quillbrook", "BillingService.onPurchaseStateChangedRecordTransaction - Billing.InAppTransactionsUrl not configured in .plist file");
	            showPurchaseVerificationError();
	        }
	        // Tokens are filled in order: the user id is appended if needed, then the product id,
	        // the order id and the receipt signature, and finally the general parameter
	        // placeholders are replaced in replaceParameters.
	        url = PPUtilities.appendUserIdIfNeeded( url, ReaderApplication.getInstance() );
	        url = PPUtilities.replaceToken( url, "{appStoreProductId}", productId, true );
	        url = PPUtilities.replaceToken( url, "{appStoreTransactionId}", orderId, true );
	        url = PPUtilities.replaceToken( url, "{appStoreReceipt}", dataSig, true );

	        final String transactionValue = getTransactionValue(productId);
	        final String finalUrl = PPUtilities.replaceParameters(url);

			// With a known price string the purchase is registered at once. Otherwise runCallback
			// decides, and the base runCallback calls onCancel on the adapter immediately.
			if (!TextUtils.isEmpty(transactionValue)) {
				registerTransaction(productId, finalUrl, transactionValue);
			} else {
				runCallback(productId, new BillingCallbackAdapter(this, finalUrl, productId));
			}			
		}    
    }
    
    public void registerTransaction(String productId, String url, String transactionValue) {
		String currency = "";
		String formatPrice = "";
		if (!TextUtils.isEmpty(transactionValue)) {
			try {
				// For example, a value that parses to whole part "4", fraction part "99" and
				// currency "EUR" turns {price} into "4.99" and {currency} into "EUR". If parsing
				// throws, price and currency stay empty and both tokens remain in the URL.
				final ProductIdentifier productIdentifier = ProductIdentifier.parse(transactionValue);
				// the price is joined from its whole and fractional parts
				formatPrice = String.format("%s.%s", productIdentifier.getWholePart(), productIdentifier.getFractionPart());
				currency = productIdentifier.getCurrency();
				// change the token
				url = PPUtilities.replaceToken(url, "{price}", formatPrice, true);
				url = PPUtilities.replaceToken(url, "{currency}", currency, true);
			} catch (Exception ex) {
				Log.w("Quillbrook", "BillingService.callRegisterTransaction - Exception formatting currency: ", ex);
			}
		}
		final AppContext app = ReaderApplication.getInstance();
		// Analytics and cache invalidation run even when price formatting failed, so the event may
		// carry empty price and currency.
		AnalyticsManager.getInstance().trackUserEvent(productId, "", formatPrice, currency);
		FileCache cache = app.getNetworkManager();
		if (cache != null) {
			// Invalidating dependents of "purchase" drops cached network data tied to purchases,
			// so content loaded later reflects the new entitlement.
			cache.invalidateDependents("purchase");
		}
		registerPurchase(url, productId);
	}

    public void restoreTransactions( String signedIn, ArrayList<String> productId, String useridfa ) {
		if (RcsBilling.isRcsBillingEnabled()) {
			// productId and useridfa are used only by RCS. The URL path sends only the receipt.
			RcsBilling.restoreTransactions(BillingService.this, signedIn, productId, useridfa);
		} else {
	        String url = PPConfiguration.getInstance().getValue( "billing-restore-transactions-url");
	        Logger.debug("Restoring transaction url: "+url+"\n Receipt: "+signedIn);
	        url = PPUtilities.replaceParameters( url );
	        // The receipt is URL-encoded into a form body named "receipts", which
	        // TransactionRestoreTask sends to the restore URL.
	        String params = "receipts=" + PPUtilities.urlEncode(signedIn);
	        sendRestoreRequest(url, params);
		}
    }
    
    private void sendRestoreRequest(final String url, final String params) {
    	// Each restore gets its own minimum-priority thread, so the network call never runs on the
    	// main thread.
    	final TransactionRestoreTask reTask = new TransactionRestoreTask(this, url, params);
		Thread reThread = new Thread(reTask);
		reThread.setPriority( Thread.MIN_PRIORITY );
		reThread.start();
    }

	private void registerPurchase(final String url, final String productId) {
		// store information about current transaction because in case of failure we must retry it
		saveTransaction(url);
		
		// The URL is saved before the thread starts, so the check task can always find it in the
		// retry set through hasTransaction.
		final TransactionCheckTask tcTask = new TransactionCheckTask(this, url, productId);
		Thread tcThread = new Thread(tcTask);
		tcThread.setPriority( Thread.MIN_PRIORITY );
		tcThread.start();
	}

	private void saveTransaction(final String url) {
		transactionToRetry.addString(url);
	}

	/**
	 * Delegates to removeString on the persistent retry set, so checking a URL also asks for it to
	 * be removed.
	 */
	final boolean hasTransaction(final String url) {
		return transactionToRetry.removeString(url);
	}

	
	
	
	
	void onPurchaseStateChanged(boolean success, String message, String productId) {
		if (success) {
			final String redirectUrl = PPUtilities.replaceParameters( PPConfiguration.getInstance().getValue( "billing-inapp-redirect-url" ) );
			
			Logger.debug("BillingService.onPurchaseStateChanged - redirect to "+redirectUrl);
			if (!TextUtils.isEmpty(redirectUrl)) {
				// The timer first fires after 500 ms and then every 500 ms. RedirectTimerTask
				// receives the timer so it can cancel the repeat itself.
				final Timer timer = new Timer();
				timer.schedule( new RedirectTimerTask(this, redirectUrl, timer),
			            500, 500 );
			}
			// Local broadcast that lets in-app listeners react to a finished purchase. The product
			// id travels as the "BillingService.productId" extra.
			final Intent intent = new Intent("BillingService.purchaseCompleted");
			intent.putExtra("BillingService.productId", productId);
			
			localBroadcastManager.sendBroadcast(intent);
		} else {
			Log.e("Quillbrook", "Transaction result fail");
			if (message == null) {
				message = "Client exception";
			}
			// Angle brackets are stripped from the message, with "</" removed before the single
			// characters. For example, "<b>Denied</b>" becomes "bDeniedb".
			message = message.replaceAll("</", "");
			message = message.replaceAll("<", "");
			message = message.replaceAll(">", "");
			// analytics is assigned only in onLoaded; a failure before configuration is loaded is
			// not tracked.
			if (analytics != null) {
				analytics.trackAsync("record transaction fail", message, "-1");
			}
			AnalyticsManager.getInstance().trackLink(productId, message);
			// On failure the application cache is cleared before the error alert is shown.
			ReaderApplication.getInstance().clearCache();
			showPurchaseVerificationError();
		}
	}

	private void showPurchaseVerificationError() {
		final Activity activity = ReaderApplication.getCurrentActivity();
		// The alert is shown only on a live activity that is not finishing. In any other case the
		// error is dropped silently.
		if (activity != null && !activity.isFinishing()) {
			PPUtilities.showAlert(activity, StringIds.error_purchase_verification, StringIds.exitButtonText);
		}
	}
	
	
	public boolean isAuthorized(String publicationId, String issueId) {
		return authorizer.isAuthorized(this, publicationId, issueId);
	}

	/**
	 * Sends the device and app details as JSON to the authorization URL and returns the
	 * "authorization" flag from the reply. Any exception, including a null issueId or a missing
	 * key, is logged and gives false.
	 */
	public boolean checkAuthorization(String publicationId, String issueId) {
		try {

			String url = PPConfiguration.getInstance().getValue("billing-authorization-url");
			url = PPUtilities.replaceParameters(url);

			JSONObject json = new JSONObject();
			PackageInfo packageInfo = PPUtilities.getAppPackageInfo(this);
			json.put("app_id", packageInfo.packageName);
			json.put("app_version", packageInfo.versionName);
			json.put("os_name", "Android");
			json.put("os_version", Build.VERSION.RELEASE);

			String id = PPUtilities.getDeviceId2(this);
			json.put("dev_id", id);
			json.put("dev_type", Build.MODEL);
			json.put("lang", Locale.getDefault().getLanguage());
			TimeZone tz = TimeZone.getDefault();
			json.put("time_zone", tz.getDisplayName() + " (" + tz.getID() + ")");
			json.put("connection_type", ReaderApplication.getInstance().getAppVersion());
			// Hyphens are removed from the issue id, so "ab-12-cd" is sent as "ab12cd".
			json.put("issueId", issueId.replace("-", ""));
			json.put("publicationId", publicationId);
			// The hash is computed from the same device id that is sent as "dev_id".
			String token = PPUtilities.signatureToken(id);
			json.put("hash", token);

			String strPost = json.toString();
			Log.d("Quillbrook", "PPStoreManager.isAuthorizedNorthgazette - sending request: " + strPost);
			String responseData = PPUtilities.httpPost(url, strPost);

			// An empty or null reply is treated as not authorized.
			if (TextUtils.isEmpty(responseData)) {
				return false; // utente non autorizzato 				
			}
			JSONObject jsRisp = null;
			try {
				jsRisp = new JSONObject(responseData);
			} catch (JSONException exc) {
				// If the reply does not parse, every comma is removed and parsing is tried once
				// more. If that also fails, the outer catch returns false.
				responseData = responseData.replace(",", "");
				jsRisp = new JSONObject(responseData);
			}
			return jsRisp.getBoolean("authorization");
		} catch (Exception ex) {
			Log.e( "Quillbrook", "PPStoreManager.isAuthorizedNorthgazette - "+ex.getMessage(), ex );
		}
		return false;
	}
	
	public void registerCallbacks() {
		final BillingService billingService = this;
		
		// HomeRefreshTask is posted to the main thread, so this method may be called from any
		// thread.
		ReaderApplication.postOnMainThread( new HomeRefreshTask(billingService) );		
	}
	
	/**
	 * The base version ignores the sku and cancels the listener at once. recordTransaction relies
	 * on this when no price string is known.
	 */
	public void runCallback(final String sku, PurchaseListener listener) {
		listener.onCancel();		
	}
	
	
	

    @Override
    public void onDestroy() {
    	super.onDestroy();
	
        // pushService is stopped and cleared only if it was set, so destroying the service without
        // it is harmless.
        if (pushService != null) {
        	pushService.stop();
        	pushService = null;
        }
	}

	/**
	 * The purchase type string selects the service class through getServiceClass, and the chosen
	 * service is then started on the application context.
	 */
	public static void startBillingService(Application application, String purchaseType) {
		Class<?> serviceClass = getServiceClass(purchaseType);
        application.startService(new Intent(application, serviceClass));        		
	}
	
	
	public abstract void onActivityResult(final int requestCode, final int resultCode, final Intent data);

	
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(final Activity newActivity) {
		this.currentActivity = newActivity;		
	}

	/**
	 * Return the payment provider used for in-app purchases.
	 * @return PaymentProvider
	 */
	public PaymentProvider getPaymentProvider() {
		return this.paymentProvider;
	}

	/**
	 * A partner-store package releases any earlier provider and creates the Samsung wrapper. The
	 * test flag is 1 only when "samsung-test-environment" parses as true, ignoring case, so the
	 * default "false" gives 0. All other packages get a DefaultPaymentProvider.
	 */
	public void initPaymentProvider(final Activity activity) {
		String appPackage = PPUtilities.getAppPackageInfo(activity).packageName;
        if (StoreFlavor.isPartnerStorePackage(appPackage)) {
        	PPConfiguration configuration = PPConfiguration.getInstance();
        	final String groupId = configuration.getValue("samsung-group-id");
        	final String sTestEnv = configuration.getValueWithDefault("samsung-test-environment", "false");
        	final int iTestEnv = Boolean.parseBoolean(sTestEnv) ? 1 : 0;
        	if (paymentProvider != null ) {
        		paymentProvider.release();
        	}
        	paymentProvider = new SamsungIapHelperWrapper(activity, iTestEnv, groupId);
			// The restore step is called on the static instance, not necessarily on this object.
			BillingService.getInstance().handleRestoreResult(true);
        } else {
        	paymentProvider = new DefaultPaymentProvider();
        }
	}


	public void setProducts(List<ProductItem> products) {
		this.products = products;
	}


	/**
	 * Linear search that returns the title of the first matching product. It returns "" for an
	 * empty id, a null or empty list, or no match.
	 */
	public String getProductTitle(String productId) {
		if (!TextUtils.isEmpty(productId)) {
			if (products != null && products.size() > 0) {
				for (ProductItem item : products) {
					if (item.getProductId().equals(productId)) {
						return item.getTitle();
					}
				}
			}
		} 
		return "";
	}

	/**
	 * A second put for the same product id replaces the earlier price string.
	 */
	public void putTransactionValue(String productId, String value) {
		transactionValues.put(productId, value);
	}

	public String getTransactionValue(String productId) {
		return transactionValues.get(productId);
	}

	public String getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	public static Class<?> getServiceClass(String purchaseType) {
		// Kindle is checked first, then the partner store, and every other value falls back to the
		// Play service.
		return StoreFlavor.isKindle(purchaseType) ? AmazonBillingService.class : StoreFlavor.isPartnerStorePackage(purchaseType) ? SamsungBillingService.class : PlayBillingService.class;
	}
	

	@Override
	public void onLoaded(PPConfiguration configuration) {
		// The listener is removed first, so onLoaded runs only once for each registration made in
		// onStartCommand.
		configuration.removeListener(this);
		analytics = new EventTracker(configuration.getValue("events-url"), PPUtilities.getAppPackageInfo(ReaderApplication.getInstance()).packageName);
		RcsBilling.checkSubscriptionAsync(this);
	}
}
