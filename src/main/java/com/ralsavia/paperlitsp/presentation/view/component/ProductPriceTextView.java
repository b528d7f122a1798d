package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.PurchaseListener;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.LocalBinder;
import com.ralsavia.paperlitsp.Styleables;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.cache.CachedDataSource;
import com.ralsavia.reader.util.debug.Logger;

/**
 * This class is responsible for handle the Payment service procedure and set the price in the
 * assigned Button.
 * The callback for every step in the procedure (product price received, price error and the
 * action for the availability status) is delivered to the assigned {@link BuyButtonListener}
 */
public class ProductPriceTextView extends TextView implements ServiceConnection,
        PurchaseListener, BuyButtonListener {

    private String defaultProductType;

    CachedDataSource paymentRepository;

    LocalBroadcastManager injectBilling;

    int availabilityStatus;
    String productId;
    String publicationId;

    BillingSPService billingService;
    BuyButtonListener callback;

    /**
     * Product whose price is awaited; responses for any other id are ignored, and it is cleared on
     * detach.
     */
    private String pendingProductId;

    /** Broadcast receiver used to receive the transactionsUpdated messages */
    private BroadcastReceiver transactionReceiver = new TransactionReceiver(this);

    public ProductPriceTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ProductPriceTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Initializing this object by setting up the callback, the store type and injecting
     * the members.
     *
     * @param context
     * @param attrs
     */
    private void initialize(final Context context, final AttributeSet attrs) {
        // The default callback is this view, whose listener methods do nothing, so price results
        // before a caller is set are dropped.
        callback = this;
        // Must run in construction because onAttachedToWindow uses injectBilling.
        Injector.inject(this);
        defaultProductType = readDefaultProductType(context, attrs);
    }

    /**
     * Try to read the Product type attribute from the passed argument. In case
     * there is no attribute set the default value
     *
     * @param context
     * @param attrs
     * @return
     */
    private String readDefaultProductType(final Context context, final AttributeSet attrs) {
        // Used when the layout gives no value at index 1 of the PoweredByView attributes.
        String defaultType = "inapp";
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.PoweredByView);
        try {
            defaultType = typedArray.hasValue(1)
                    ? typedArray.getString(1)
                    : defaultType;
        } finally {
            typedArray.recycle();
        }
        return defaultType;
    }

    /**
     * This method set the product for which this view requests the price.
     * It also set the callback for the response of this request.
     *
     * @param status
     * @param productId
     * @param callback
     */
    public void setProduct(final int status, final String productId, final BuyButtonListener callback) {
        pendingProductId = productId;
        availabilityStatus = status;
        requestPrice(callback);
    }

    /**
     * Request the product price for the given product id
     *
     * @param callback
     */
    public void requestPrice(final BuyButtonListener callback) {
        // With a null or empty id nothing is requested and the current callback is kept.
        if (!TextUtils.isEmpty(pendingProductId)) {
            this.callback = callback;
            setTag(pendingProductId);
            // If the service is not bound yet, onServiceConnected sends the request for
            // pendingProductId once it connects.
            if (billingService != null) {
                this.billingService.requestPurchase(pendingProductId, defaultProductType, this);
            }
        }
    }

    /**
     * Bind the Billing service if not already bound
     *
     * @param context
     */
    private void bindBilling(final Context context) {
        // The connection callbacks of the bind arrive at this view through ServiceConnection.
        if (billingService == null) BillingSPService.bind(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        /* Register Purchase observer */
        bindBilling(getContext());
        injectBilling.registerReceiver(transactionReceiver, new IntentFilter("BillingService.transactionsUpdated"));
    }

    /**
     * Unbind the service and unregister the receiver
     */
    @Override
    protected void onDetachedFromWindow() {
        // Clearing the id first makes late price responses fail the check in onSuccess, and
        // resetting the callback keeps the detached caller from being notified.
        pendingProductId = null;
        callback = this;
        if (billingService != null) getContext().unbindService(this);
        billingService = null;
        injectBilling.unregisterReceiver(transactionReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Callback used when the server return the price for the given Product id
     *
     * @param productId
     * @param price
     */
    @Override
    public void onSuccess(final String productId, final String price) {
        // The price replaces the text only while it is empty or still the buy label, so a custom
        // label set through configure is never overwritten.
        if (pendingProductId != null && pendingProductId.equals(productId)
                && (TextUtils.isEmpty(getText()) || getText().equals(getContext().getString(R.string.buy)))) {
            Logger.debug("Setting price " + price + " for productId " + productId);
            setText(price);
            callback.onPriceUpdated();
        }
    }

    /**
     * Callback used when there is an error in the server call to retrieve the product price
     */
    @Override
    public void onFailure() {
        Logger.debug("Error retrieving the product price for product id " + pendingProductId);
        // Errors are not matched against a product id; every failure reaches the current callback.
        callback.onPriceError();
    }

    /**
     * Callback used when the {@link BillingSPService} is connected. It is used to request
     * the price of the pending product
     *
     * @param name
     * @param iservice
     */
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder iservice) {
        // The binder is cast to LocalBinder; any other binder type throws ClassCastException.
        billingService = ((LocalBinder) iservice).getService();
        // Request the price of the pending product
        if (!TextUtils.isEmpty(pendingProductId))
            billingService.requestPurchase(pendingProductId, defaultProductType, this);
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        billingService = null;
    }

    /**
     * These empty implementations make this view usable as its own do-nothing callback.
     */
    @Override
    public void onPriceUpdated() {
    }

    @Override
    public void onPriceError() {
    }

    @Override
    public void onBuy(ProductPriceTextView receiver) {

    }

    @Override
    public void onLogin(ProductPriceTextView receiver) {
    }

    @Override
    public void onRead(ProductPriceTextView receiver) {

    }

    @Override
    public void onDownload(ProductPriceTextView receiver) {

    }


    /**
     * R.string.empty marks "no custom label" for the overload below.
     */
    public void configure(String pendingSubscriptionId,int publicationProductType, String publicationProductId, String publicationid, int availablityStatus, BuyButtonListener callback) {
        configure(pendingSubscriptionId, publicationProductType, publicationProductId, publicationid,  availablityStatus, callback, R.string.empty);
    }

    public void configure(String pendingSubscriptionId, int publicationProductType, String publicationProductId, String publicationid, int availablityStatus, BuyButtonListener callback, int resource) {

        productId = publicationProductId;
        publicationId = publicationid;
        pendingProductId = pendingSubscriptionId;
        availabilityStatus = publicationProductType;

        // Same status mapping as ProductActionButton. With a custom label the price request
        // reports to this view, so the caller gets no price callbacks; without one the caller
        // receives them.
        switch (availablityStatus) {
            case 0:
                setText(R.string.buy);
                if (resource != R.string.empty) {
                    setText(resource);
                    if (!TextUtils.isEmpty(pendingSubscriptionId))
                        requestPrice(this);
                } else if (!TextUtils.isEmpty(pendingSubscriptionId))
                    requestPrice(callback);

                // Called right away, whether or not a price was requested.
                callback.onBuy(this);
                break;
            case 2:
                setText(R.string.read);
                callback.onRead(this);
                break;
            case 4:
                setText(R.string.login);
                callback.onLogin(this);
                break;
            default:
                setText(R.string.download);
                callback.onDownload(this);
                break;
        }

    }

}
