/*
 * Parses a live-config value into a color, with black as the default, and paints the activity's
 * toolbar background with it at alpha 1.0. It stores the color in settingsManager as the
 * background color, then refreshes the menu icon colors.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class ToolbarColorCallback extends BaseViewListener {
  final PPNativeHomeActivity activity;

  ToolbarColorCallback(PPNativeHomeActivity activity, View context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onValue(Object value) {
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    PPUtilities.setBackgroundAlpha(color, 1.0f, this.activity.toolbar);
    this.activity.settingsManager.setBackgroundColor(color);
    this.activity.updateMenuIconColors();
  }
}
