/*
 * Tints the background of the publication selection button from a live-config value. The value's
 * string form becomes a color, with Color.BLACK passed as the default.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class PublicationButtonBackgroundColorBinder extends BaseViewListener {
  final TabbedContainerFragment fragment;

  PublicationButtonBackgroundColorBinder(TabbedContainerFragment fragment, View view) {
    super(view);
    this.fragment = fragment;
  }

  @Override public void onValue(Object value) {
    int buttonBackgroundColor = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // SRC_IN keeps the background drawable's shape and alpha but replaces its colors with the one
    // solid color.
    fragment.publicationSelectionButton.getBackground().setColorFilter(buttonBackgroundColor, PorterDuff.Mode.SRC_IN);
  }
}
