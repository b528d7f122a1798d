/*
 * Runnable that sends a local broadcast with the home web view refresh action. The broadcast goes
 * through LocalBroadcastManager on the application instance, so only receivers registered in this
 * process for that action react.
 */
package com.ralsavia.reader.util.pdfcache;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.reader.ReaderApplication;

class HomeRefreshTask implements Runnable {

    final PdfPageCache cache;

    HomeRefreshTask(PdfPageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        final Intent intent = new Intent();
        intent.setAction("com.ralsavia.android.reader.action.homewebviewactivity.refresh");
        LocalBroadcastManager.getInstance(ReaderApplication.getInstance()).sendBroadcast(intent);
    }
}
