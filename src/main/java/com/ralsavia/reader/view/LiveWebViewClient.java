/*
 * Web view client for live content. It lets the web view follow links itself and only logs load
 * errors. On each finished page it makes the view visible and records a screen view.
 */
package com.ralsavia.reader.view;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavia.reader.analytics.AnalyticsManager;

class LiveWebViewClient extends WebViewClient {

    final PPReaderView readerView;

    LiveWebViewClient(PPReaderView view) {
        readerView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        Log.d("Ralsavia", "PPReaderView - addLiveWebViewToLinearLayout/shouldOverrideUrlLoading url: " + url);
        // Returning false keeps navigation inside this web view instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        Log.d("Ralsavia", "PPReaderView - addLiveWebViewToLinearLayout/onReceivedError: " + description
            + " failingUrl " + failingUrl + " errorCode " + errorCode);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        Log.d("Ralsavia", "PPReaderView - addLiveWebViewToLinearLayout/onPageFinished url " + url);
        // This is the only place the view is made visible, so it keeps its earlier visibility
        // until a page finishes.
        view.setVisibility(View.VISIBLE);
        AnalyticsManager.getInstance().trackScreenView(url);
    }

}
