/*
 * Runnable that opens the Samsung Apps store page for the IAP package through the samsungapps
 * scheme, started from the IapManager's context.
 */
package com.ralsavia.reader.billing.samsung;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

class StoreOpener implements Runnable {
    
    final IapManager iapManager;
    
    StoreOpener(IapManager iapManager) {
        this.iapManager = iapManager;
    }
    
    @Override
    public void run() {
        final Uri uri = Uri.parse("samsungapps://ProductDetail/com.sec.android.iap");
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12 (HONEYCOMB_MR1), so it is added
        // only there. Both branches use NEW_TASK, so a context that is not an activity can still
        // start the store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        iapManager.context.startActivity(intent);
    }
}
