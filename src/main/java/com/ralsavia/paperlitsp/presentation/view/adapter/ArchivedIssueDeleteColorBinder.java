/*
 * BaseViewListener that tints the delete-selection overlay icon of an SPArchivedIssueViewHolder.
 * When onValue is called, the value's string form becomes a color, with Color.BLACK as the
 * fallback, applied as an SRC_IN filter.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class ArchivedIssueDeleteColorBinder extends BaseViewListener {
  final SPArchivedIssueViewHolder holder;

  ArchivedIssueDeleteColorBinder(SPArchivedIssueViewHolder holder, View view) {
    super(view);
    this.holder = holder;
  }

  @Override public void onValue(Object value) {
    // A null value throws here at toString(), so callers must pass a non-null value.
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // The filter goes on the drawable currently set on the overlay ImageView, so it must already
    // have one.
    holder.elementDeleteSelectionOverlayIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
}
