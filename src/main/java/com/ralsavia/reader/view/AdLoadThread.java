/*
 * Background thread that decides whether an ad URL may be loaded: it posts the load to the main
 * thread when allowed, and otherwise schedules another attempt.
 */
package com.ralsavia.reader.view;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.PPUtilities;

class AdLoadThread extends Thread {

    final PPAdView owner;
    final String url;
    final PPAdView adView;

    AdLoadThread(PPAdView view, String url, PPAdView adView) {
        owner = view;
        this.url = url;
        this.adView = adView;
    }

    @Override
    public void run() {
        // Both the application's downloading flag and a valid URL are required; if either fails,
        // the refresh is retried after the owner's refresh seconds.
        if (ReaderApplication.getInstance().isDownloading() && PPUtilities.isValidUrl(url)) {
            // WebView.loadUrl has to run on the main thread, hence the post.
            ReaderApplication.postOnMainThread(new AdRefreshTask(this));
        } else {
            adView.scheduleRefresh(owner.refreshSeconds);
        }
    }

}
