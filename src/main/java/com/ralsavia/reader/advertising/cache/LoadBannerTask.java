/*
 * Loads a URL into the cache's banner view on the UI thread.
 */
package com.ralsavia.reader.advertising.cache;

class LoadBannerTask implements Runnable {

  final BannerAdBase cache;
  final String url;

  LoadBannerTask(BannerAdBase cache, String url) {
    this.cache = cache;
    this.url = url;
  }

  @Override
  public void run() {
    // The field is read when the task runs, so the URL goes into whichever banner view is current
    // then.
    cache.bannerView.loadUrl(this.url);
  }
}
