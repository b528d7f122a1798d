/*
 * AdPlugin whose attach, detach and showBanner all do nothing, so a caller holding it shows no
 * banner and gets no error.
 */
package com.ralsavia.reader.advertising;

import android.app.Activity;
import android.widget.RelativeLayout;

public class DefaultBannerAd implements AdPlugin {

  @Override
  public void attach(Activity activity) {
    // do nothing
  }

  @Override
  public void detach(Activity activity) {
    // do nothing
  }

  @Override
  public void showBanner(Activity activity, RelativeLayout layer, String adUnitId,
      int x, int y, int width, int height, int align, int valign, String userdata,
      int collapsible) {
    // do nothing
  }

}
