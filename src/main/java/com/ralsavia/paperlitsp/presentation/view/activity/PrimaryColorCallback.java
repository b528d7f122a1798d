/*
 * Parses a live-config value into a color, with black as the default, and stores it as the
 * activity's accentBackgroundColor. It then calls setSelectedMenuItem with the current
 * selectedMenuItemId so the selection picks up the new value.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class PrimaryColorCallback extends BaseViewListener {
  final PPNativeHomeActivity activity;

  PrimaryColorCallback(PPNativeHomeActivity activity, View context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onValue(Object value) {
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    activity.accentBackgroundColor = color;
    activity.setSelectedMenuItem(activity.selectedMenuItemId);
  }
}
