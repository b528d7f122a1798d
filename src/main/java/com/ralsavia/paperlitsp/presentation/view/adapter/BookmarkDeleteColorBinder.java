/*
 * BaseViewListener that tints the delete-selection overlay icon of an SPBookmarkViewHolder. When
 * onValue is called, the value's string form becomes a color, with Color.BLACK as the fallback,
 * and is applied as an SRC_IN filter.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class BookmarkDeleteColorBinder extends BaseViewListener {
  final SPBookmarkViewHolder holder;

  BookmarkDeleteColorBinder(SPBookmarkViewHolder holder, View view) {
    super(view);
    this.holder = holder;
  }

  @Override public void onValue(Object value) {
    // A null value throws at toString(), so a value must always be supplied.
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // The overlay ImageView must already hold a drawable for this filter to be set.
    holder.elementDeleteSelectionOverlayIcon.getDrawable().setColorFilter(color,
        PorterDuff.Mode.SRC_IN);
  }
}
