/*
 * Callback for an asynchronous file fetch. When the content arrives as a directory, it attaches
 * the web view to its container and loads the directory's index.html with an optional query
 * string, then records a screen view for the requested URL. A plain file or a fetch error is only
 * logged.
 */
package com.ralsavia.reader.view;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class ContentLoadCallback extends ResultCallback {

    final PPReaderView readerView;
    final String query;
    final WebView webView;
    final LinearLayout container;

    ContentLoadCallback(PPReaderView view, String query, WebView webView, LinearLayout container) {
        readerView = view;
        this.query = query;
        this.webView = webView;
        this.container = container;
    }

    @Override
    public void onFileReady(final String url, final File content) {
        if (content.isDirectory()) {
            String webUrl = "file://" + content.getAbsolutePath() + "/index.html";

            if (query != null) {
                webUrl += "?" + query;
            }
            // Software layers exist only from API 11, so older devices skip this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            container.addView(webView);

            webView.loadUrl(webUrl);
            // The tracked screen is the requested url, not the local file path.
            AnalyticsManager.getInstance().trackScreenView(url);

        } else {
            Log.d("Ralsavia", "PPReaderView - setWebViewSettings: the file is not a directory. There was an error, please check it.");
        }
    }

    @Override
    public void onFileError(final String url, final Exception e) {
        // e may be null, so the logged message falls back to the text null.
        Log.d("Ralsavia", "PPReaderView - setWebViewSettings/onUrlError: there was an error, please check it: "
            + (e == null ? "null" : e.getMessage()));
    }

}
