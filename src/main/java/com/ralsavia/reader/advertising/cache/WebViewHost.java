/*
 * Holder for a panel banner's web view and controller; requestBanner sets both, and refresh is
 * called once the banner page reports "created".
 */
package com.ralsavia.reader.advertising.cache;

import android.webkit.WebView;

public interface WebViewHost {

  public WebView getWebView();

  public void setWebView(WebView webView);

  public void setController(WebViewController bridge);

  public WebViewController getController();

  public void refresh();
}
