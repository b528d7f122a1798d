/*
 * Listens for a live-config value and parses it as a color, with black as the default. It stores
 * the color as the activity's toolbarColor, passes it to settingsManager as the tint, then
 * refreshes the menu icon colors.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class AccentColorCallback extends BaseViewListener {
  final PPNativeHomeActivity activity;

  AccentColorCallback(PPNativeHomeActivity activity, View context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onValue(Object value) {
    activity.toolbarColor = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    this.activity.settingsManager.setTintColor(activity.toolbarColor);
    this.activity.updateMenuIconColors();
  }
}
