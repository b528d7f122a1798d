/*
 * BaseViewListener that, when onValue is called, turns the value's string form into a color, with
 * Color.BLACK as the fallback. It then tints the selectedDrawable of the given
 * PublicationListAdapter$PublicationViewHolder with an SRC_IN filter.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class PublicationColorBinder extends BaseViewListener {
  final PublicationListAdapter$PublicationViewHolder holder;
  final PublicationListAdapter adapter;

  PublicationColorBinder(PublicationListAdapter$PublicationViewHolder holder, View view, PublicationListAdapter adapter) {
    super(view);
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onValue(Object value) {
    // A null value throws at toString() before anything is tinted.
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // SRC_IN keeps the drawable's alpha shape and replaces its colors with the chosen one.
    holder.selectedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
}
