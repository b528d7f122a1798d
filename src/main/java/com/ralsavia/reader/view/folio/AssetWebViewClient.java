/*
 * After each page finishes loading, it runs the parent client's handling and then loads the script
 * string from the view's touch interface into the asset view. The script is therefore applied
 * again after every finished load, reloads included.
 */
package com.ralsavia.reader.view.folio;

import android.webkit.WebView;

import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;

class AssetWebViewClient extends FolioWebViewClient {
    final AssetWebView assetView;

    public AssetWebViewClient(AssetWebView assetView, PPFolioReaderActivity activity) {
        super(activity, activity);
        this.assetView = assetView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        assetView.loadUrl(assetView.touchInterface.getJsFunc());
    }
}
