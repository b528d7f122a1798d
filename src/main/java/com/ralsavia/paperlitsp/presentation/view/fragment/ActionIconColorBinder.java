/*
 * Tints the table-of-contents action icon when a live-config value arrives. onValue turns the
 * value's string form into a color, with Color.BLACK passed as the default, and sets it as an
 * SRC_IN color filter on the current drawable of actionIconView.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class ActionIconColorBinder extends BaseViewListener {
  final TableOfContentsDialogFragment fragment;

  ActionIconColorBinder(TableOfContentsDialogFragment fragment, View view) {
    super(view);
    this.fragment = fragment;
  }

  @Override public void onValue(Object value) {
    int actionBackgroundColor = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    fragment.actionIconView.getDrawable().setColorFilter(actionBackgroundColor,
        PorterDuff.Mode.SRC_IN);
  }
}
