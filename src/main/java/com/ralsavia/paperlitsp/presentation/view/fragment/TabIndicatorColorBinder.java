/*
 * Sets the selected-indicator color of the sliding tab layout from a live-config value. The
 * value's string form is turned into one color, with Color.BLACK passed as the default.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class TabIndicatorColorBinder extends BaseViewListener {
  final TabbedContainerFragment fragment;

  TabIndicatorColorBinder(TabbedContainerFragment fragment, View view) {
    super(view);
    this.fragment = fragment;
  }

  @Override public void onValue(Object value) {
    int tabIndicatorColor = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    fragment.slidingTabLayout.setSelectedIndicatorColors(tabIndicatorColor);
  }
}
