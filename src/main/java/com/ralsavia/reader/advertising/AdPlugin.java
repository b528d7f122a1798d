/*
 * Contract for banner ad providers: attach and detach follow an activity's life, and showBanner
 * places a banner in a layout layer at a given position, size and alignment.
 */
package com.ralsavia.reader.advertising;

import android.app.Activity;
import android.widget.RelativeLayout;

public interface AdPlugin {
  public void attach(Activity activity);

  public void detach(Activity activity);

  public void showBanner(Activity activity, RelativeLayout layer, String adUnitId,
      int x, int y, int width, int height, int align, int valign,
      String userdata, int collapsible);
}
