/*
 * Web view client that keeps every link inside the same web view and only logs errors and finished
 * page loads.
 */
package com.ralsavia.reader.view;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SettingsWebViewClient extends WebViewClient {

    final PPReaderView readerView;

    SettingsWebViewClient(PPReaderView view) {
        readerView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        Log.d("Ralsavia", "PPReaderView - setWebViewSettings/shouldOverrideUrlLoading url: " + url);
        // False means the web view loads the URL itself rather than the app handling it.
        return false;
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {

        // Errors are logged only; the page is neither retried nor hidden.
        Log.d("Ralsavia", "PPReaderView - setWebViewSettings/onReceivedError: " + description + " failingUrl " + failingUrl + " errorCode "
            + errorCode);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {

        super.onPageFinished(view, url);
        Log.d("Ralsavia", "PPReaderView - setWebViewSettings/onPageFinished url " + url);
    }

}
