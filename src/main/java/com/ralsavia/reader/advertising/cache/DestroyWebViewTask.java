/*
 * Tears down a web view on the UI thread for the ad cache.
 */
package com.ralsavia.reader.advertising.cache;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

class DestroyWebViewTask implements Runnable {

  final BannerAdBase cache;
  final WebView webView;

  DestroyWebViewTask(BannerAdBase cache, WebView webView) {
    this.cache = cache;
    this.webView = webView;
  }

  @Override
  public void run() {
    // The page is blanked first, the view is then detached from its parent, and only after that is
    // it destroyed, so no layout keeps a destroyed view.
    this.webView.loadUrl("about:blank");

    final ViewParent parentView = this.webView.getParent();
    if (parentView != null && parentView instanceof ViewGroup) {
      ((ViewGroup) parentView).removeView(this.webView);
    }
    this.webView.destroy();
  }
}
