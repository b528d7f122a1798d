/*
 * Timed task that takes the overlay banner off screen.
 */
package com.ralsavia.reader.advertising.cache;

import android.widget.RelativeLayout;

class RemoveBannerTask implements Runnable {

  final AttachBannerTask task;

  RemoveBannerTask(AttachBannerTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // Setting busy makes the next requestOverlay reuse and reattach this view instead of creating
    // a new one.
    this.task.cache.setBusy(true);

    if (this.task.cache.bannerView != null) {
      RelativeLayout p = (RelativeLayout) this.task.cache.bannerView.getParent();
      if (p != null) {
        p.removeView(this.task.cache.bannerView);
      }
    }
  }
}
