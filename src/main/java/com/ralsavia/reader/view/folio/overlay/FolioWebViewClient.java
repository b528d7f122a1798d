/*
 * Web view client for overlay pages. It logs each loaded resource, runs an optional script from
 * the app's home folder after every page finishes, and hands bridge URLs to the owner's GapBridge
 * instead of navigating to them.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavia.reader.util.PPUtilities;

import java.io.File;

class FolioWebViewClient extends WebViewClient {
    final OverlayWebView owner;

    FolioWebViewClient(OverlayWebView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Log.d("Ralsavia", String.format("FolioWebViewClient.onLoadResource - %s", url));
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String path = PPUtilities.getHomeFolderPath() + "/webview.js";
        File f = new File(path);
        if (f.exists()) {
            // The file's text is wrapped as "javascript:(" + text + ")()", so it must hold a
            // single function expression. It runs again on every finished page.
            String script = PPUtilities.readFileAsString(path, "UTF-8");
            view.loadUrl("javascript:(" + script + ")()");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("ralsavia://gap/")) {
            // Returning true stops the web view from navigating. owner.bridge is set by
            // ChromeClient's constructor.
            owner.bridge.handleUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
