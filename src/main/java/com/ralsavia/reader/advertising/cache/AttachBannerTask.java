/*
 * Runnable posted to the banner layer that sizes the overlay banner view from its URL parameters
 * and moves it into that layer. On a first attach it also schedules a RemoveBannerTask to take the
 * banner down after a configured timeout.
 */
package com.ralsavia.reader.advertising.cache;

import android.util.Log;
import android.widget.RelativeLayout;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.PPUtilities;

class AttachBannerTask implements Runnable {

  final BannerAdBase cache;
  final RelativeLayout layout;

  AttachBannerTask(BannerAdBase cache, RelativeLayout layout) {
    this.cache = cache;
    this.layout = layout;
  }

  @Override
  public void run() {
    String url = this.cache.bannerView.getOriginalUrl();
    // Defaults used when parsing fails: 50 dp high and a width of -1, which RelativeLayout reads
    // as MATCH_PARENT.
    int height = ReaderApplication.dpToPx(50);
    int width = -1;

    // Extract width and height params from url
    try {
      width = ReaderApplication.dpToPx(Integer.parseInt(PPUtilities.getUrlParameter(url, "width")));
      // The width is converted as it is parsed; if only the height parse fails, the converted
      // width is kept with the 50 dp default height. For "width=320&height=90", both 320 and 90
      // pass through dpToPx.
      height = Integer.parseInt(PPUtilities.getUrlParameter(url, "height"));

      height = ReaderApplication.dpToPx(height);
    } catch (Exception e) {
      Log.w("ReaderApp", "ADVCacheManager.attachBannerToTheRequestingActivity - error parsing size url params for banner: ", e);
    }

    this.cache.bannerView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    RelativeLayout parent = (RelativeLayout) this.cache.bannerView.getParent();
    // No parent means the banner has never been attached, so only this first attach schedules the
    // timed removal.
    if (parent == null) {
      // Remove banner overlay after timeout
      PPConfiguration cfg = PPConfiguration.getInstance();
      int cancelOverlayTimeout = cfg.getInteger("advertising-banner-overlay-timeout-in-sec");
      // A timeout of zero or less disables removal; the value is in seconds, so 15 becomes 15000
      // ms.
      if (cancelOverlayTimeout > 0) {
        this.cache.bannerView.postDelayed(new RemoveBannerTask(this), cancelOverlayTimeout * 1000);
      }
    } else {
      // Empties the previous parent so the view can be added to the new layer; a view that already
      // has a parent cannot be added elsewhere.
      parent.removeAllViews();
    }

    this.layout.removeAllViews();
    this.layout.addView(this.cache.bannerView);
  }
}
