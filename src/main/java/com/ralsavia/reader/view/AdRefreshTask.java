/*
 * Main-thread step that loads the URL carried by an AdLoadThread into the owner's web view.
 */
package com.ralsavia.reader.view;

import android.util.Log;

class AdRefreshTask implements Runnable {

    final AdLoadThread loadThread;

    AdRefreshTask(AdLoadThread t) {
        this.loadThread = t;
    }

    @Override
    public void run() {
        try {
            loadThread.owner.webView.loadUrl(loadThread.url);
        } catch (NullPointerException e) {
            Log.w("Ralsavia", "PPAdView.refresh - an error occurred refreshing the adv ", e);
            // A NullPointerException during the load reschedules the refresh after the owner's
            // refresh seconds instead of dropping it.
            loadThread.adView.scheduleRefresh(loadThread.owner.refreshSeconds);
        }
    }

}
