/*
 * Turns a live-config value into a color, with black as the default given to getColorWithDefault,
 * and applies it to the activity's publicationPopover. The popover must already exist when a value
 * arrives, because it is not null-checked.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class BackgroundColorCallback extends BaseViewListener {
  final PPNativeHomeActivity activity;

  BackgroundColorCallback(PPNativeHomeActivity activity, View context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onValue(Object value) {
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    this.activity.publicationPopover.setColor(color);
  }
}
