/*
 * Runs on the UI thread to build the hidden loader web view and its controller, give it page
 * clients, and load the loader page from the home folder. The page client also receives a
 * LoaderCallbackTask, which destroys this view when it is run.
 */
package com.ralsavia.reader.advertising.cache;

import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.view.PPWebView;
import com.ralsavia.reader.web.FullscreenVideoChromeClient;
import com.ralsavia.reader.web.WebPageClient;

class LoaderTask implements Runnable {

  final BannerAdBase cache;
  final String url;

  LoaderTask(BannerAdBase cache, String url) {
    this.cache = cache;
    this.url = url;
  }

  @Override
  public void run() {
    this.cache.loaderView = new PPWebView(cache);
    this.cache.loaderBridge = new WebViewController(cache.loaderView);

    // Passes no activity, and passes the callback that tears the loader down.
    WebPageClient webPageClient = new WebPageClient(null, null, cache.loaderView, "PPADV - loader -",
        false, new LoaderCallbackTask(this));
    FullscreenVideoChromeClient fullscreenVideoChromeClient;
    fullscreenVideoChromeClient = new FullscreenVideoChromeClient(cache.loaderView, "PPADV - loader -");
    this.cache.loaderView.setWebChromeClient(fullscreenVideoChromeClient);
    this.cache.loaderView.setWebViewClient(webPageClient);

    String path = url.replace("file://", "");
    String url = String.format("file://%s/%s", PPUtilities.getHomeFolderPath(), path);
    this.cache.loaderView.loadUrl(url);
  }
}
