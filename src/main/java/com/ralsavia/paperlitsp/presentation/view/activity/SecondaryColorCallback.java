/*
 * Parses a live-config value into a color, with black as the default, and stores it as the
 * activity's primaryBackgroundColor. It reapplies the current selected menu item, then hands the
 * color to settingsManager as the secondary background color.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class SecondaryColorCallback extends BaseViewListener {
  final PPNativeHomeActivity activity;

  SecondaryColorCallback(PPNativeHomeActivity activity, View context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onValue(Object value) {
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    activity.primaryBackgroundColor = color;
    activity.setSelectedMenuItem(activity.selectedMenuItemId);
    this.activity.settingsManager.setSecondaryBackgroundColor(color);
  }
}
