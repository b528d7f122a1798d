/*
 * Tints the table-of-contents action icon when a BaseViewListener value arrives.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class SPTableOfContentsActionIconHolder extends BaseViewListener {
  final SPTableOfContentsDialogFragment fragment;

  SPTableOfContentsActionIconHolder(SPTableOfContentsDialogFragment fragment, View view) {
    super(view);
    this.fragment = fragment;
  }

  @Override
  public void onValue(Object value) {
    // The value's string form becomes a color, with -16777216 passed as the helper's default;
    // SRC_IN then paints the drawable's shape in that color.
    int color = PPUtilities.getColorWithDefault(value.toString(), -16777216);
    this.fragment.actionIconView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
}
