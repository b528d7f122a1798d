package com.ralsavia.reader.view.folio;

import android.webkit.JavascriptInterface;

/**
 * The JavaScript side of an AssetWebView: the script it loads reports each tap on the page, and
 * the tap reaches the view's click listener as a tap on a page image would.
 */
class WebAssetViewTouchInterface {
    final AssetWebView assetView;

    WebAssetViewTouchInterface(AssetWebView assetView) {
        this.assetView = assetView;
    }

    String getName() {
        return "RalsaviaTouch";
    }

    /**
     * The script loaded after each page: forwards the page's clicks to onTap.
     */
    String getJsFunc() {
        return "javascript:document.addEventListener('click', function() { " + getName() + ".onTap(); }, false);";
    }

    @JavascriptInterface
    public void onTap() {
        assetView.post(new Runnable() {
            @Override
            public void run() {
                assetView.performClick();
            }
        });
    }
}
