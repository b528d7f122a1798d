/*
 * BaseViewListener that tints the action icon of an SPBookmarkViewHolder. When onValue is called,
 * the value's string form becomes a color, with Color.BLACK as the fallback, and is applied as an
 * SRC_IN filter.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class BookmarkActionColorBinder extends BaseViewListener {
  final SPBookmarkViewHolder holder;

  BookmarkActionColorBinder(SPBookmarkViewHolder holder, View view) {
    super(view);
    this.holder = holder;
  }

  @Override public void onValue(Object value) {
    // A null value throws here at toString(), before any color is applied.
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // SRC_IN keeps the icon's shape from its alpha and fills it with the chosen color.
    holder.actionIconImageView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
}
