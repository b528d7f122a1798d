/*
 * Opens the web link of the screen's current product in a viewing activity, and does nothing when
 * the link is null or empty.
 */
package com.ralsavia.reader.billing.samsung;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

class ProductLinkOpener implements Runnable {
    
    final PurchaseScreen screen;
    
    ProductLinkOpener(PurchaseScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        if (!TextUtils.isEmpty(screen.product.getLinkUrl())) {
            final Intent intent = new Intent("android.intent.action.VIEW"); 
            intent.setData(Uri.parse(screen.product.getLinkUrl()));
            // NEW_TASK lets the viewer start in its own task rather than on the caller's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                screen.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
