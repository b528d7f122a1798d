package com.ralsavia.reader.advertising.cache;

import android.webkit.WebView;

/**
 * Panel that receives a banner WebView and bridge. It is released once the banner reports
 * "created".
 */
public interface WebViewHost {

  public WebView getView();

  public void setView(WebView webView);

  public void setBridge(WebViewController bridge);

  public WebViewController getBridge();

  public void release();
}
