/*
 * BaseViewListener that tints a Drawable handed in at construction. When onValue is called, the
 * value's string form is turned into a color, with Color.BLACK as the fallback, and set on that
 * drawable as an SRC_IN filter.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class ArchivedIssueDrawableColorBinder extends BaseViewListener {
  final SPArchivedIssueViewHolder holder;
  final Drawable drawable;

  ArchivedIssueDrawableColorBinder(SPArchivedIssueViewHolder holder, View view,
      Drawable drawable) {
    super(view);
    this.holder = holder;
    this.drawable = drawable;
  }

  @Override public void onValue(Object value) {
    // A null value throws at toString() before any color is set.
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // This tints the drawable given at construction rather than one read from the holder's views,
    // so the filter follows that drawable instance wherever it is drawn.
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
}
