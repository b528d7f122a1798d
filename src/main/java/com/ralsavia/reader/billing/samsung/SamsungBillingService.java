/*
 * Samsung flavour of BillingService that forwards purchase, restore and activity-result calls to
 * the payment provider returned by getPaymentProvider. Each purchase call takes a fresh request id
 * from a counter that starts at a random value. On every start command it first initializes a
 * Samsung multi-window SDK object with this service and then defers to the base class. Price
 * lookups report their outcome to a PurchaseListener.
 */
package com.ralsavia.reader.billing.samsung;

import android.content.Intent;
import android.util.Log;

import java.util.Random;

import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.PurchaseListener;
import com.ralsavia.reader.billing.PaymentProvider;

public class SamsungBillingService extends BillingService {
    
    // purchase request ids start at a random value
    private int requestId = (new Random()).nextInt(80000) + 10000;

    private void hasBillingUrls() {
        com.samsung.android.sdk.multiwindow.SMultiWindow provider = new com.samsung.android.sdk.multiwindow.SMultiWindow();
        
        try {
            // Initialization failures are printed and ignored, so the start command still reaches
            // the base class.
            provider.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    } 
    
    @Override
    public boolean handleRestoreResult(final boolean isRestored) {
        final PaymentProvider provider = getPaymentProvider();
        // With no provider the restore reports false; otherwise the provider is queried with the
        // arguments 1 and 1000.
        return (provider != null) ? provider.queryAll(1, 1000) : false;
    }
    
    @Override
    public boolean checkBillingSupport(String itemId) {
        final PaymentProvider provider = getPaymentProvider();
        String productTitle = getProductTitle(itemId);
        
        // Post-increment means this call uses the current id and the counter moves on for the next
        // purchase.
        return provider.purchaseItem(requestId++, productTitle);
        
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        hasBillingUrls();
        
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void runCallback(String itemId, PurchaseListener purchaseListener) {
        
        String itemPrice = getTransactionValue(itemId);
        // A null price means the item's value was not found, so onError is called and the log
        // shows "not found".
        if (itemPrice != null) {
            purchaseListener.onSuccess(itemId, itemPrice);
        } else {
            purchaseListener.onError(itemId);
            itemPrice = "not found";
        }
        
        Log.d("Ralsavia", String.format("SamsungBillingService.getProductPrice() - Requested price for item %s; price %s", 
                itemId, itemPrice));
        
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final PaymentProvider provider = getPaymentProvider();
        provider.onActivityResult(requestCode, resultCode, data);
    }

}
