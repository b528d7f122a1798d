/*
 * Colors the popover of TabbedContainerFragment from a live-config value. The value's string form
 * becomes a color, with Color.BLACK passed as the default, and goes to popover.setColor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class TabbedContainerActionColorBinder extends BaseViewListener {
  final TabbedContainerFragment fragment;

  TabbedContainerActionColorBinder(TabbedContainerFragment fragment, View view) {
    super(view);
    this.fragment = fragment;
  }

  @Override public void onValue(Object value) {
    int titleBackgroundColor = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // Unlike in TabbedPublicationSelectedReceiver, popover is not null-checked here, so it must
    // exist when the value arrives.
    fragment.popover.setColor(titleBackgroundColor);
  }
}
