/*
 * BaseViewListener that tints a Drawable passed in at construction. When onValue is called, the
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

class BookmarkDrawableColorBinder extends BaseViewListener {
  final SPBookmarkViewHolder holder;
  final Drawable drawable;

  BookmarkDrawableColorBinder(SPBookmarkViewHolder holder, View view,
      Drawable drawable) {
    super(view);
    this.holder = holder;
    this.drawable = drawable;
  }

  @Override public void onValue(Object value) {
    // A null value throws at toString() before the filter changes.
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // This tints the constructor's drawable instance, not a view of the holder, so every place
    // that draws this instance picks up the color.
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
}
