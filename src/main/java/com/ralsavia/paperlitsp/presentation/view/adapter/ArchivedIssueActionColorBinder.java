/*
 * BaseViewListener that tints the action icon of an SPArchivedIssueViewHolder. When onValue is
 * called, the value's string form is turned into a color, with Color.BLACK as the fallback, and
 * applied to the icon's drawable as an SRC_IN filter.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class ArchivedIssueActionColorBinder extends BaseViewListener {
  final SPArchivedIssueViewHolder holder;

  ArchivedIssueActionColorBinder(SPArchivedIssueViewHolder holder, View view) {
    super(view);
    this.holder = holder;
  }

  @Override public void onValue(Object value) {
    // Because the value is converted with toString(), a null value throws before any color is
    // applied.
    int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // SRC_IN keeps the icon's alpha shape and replaces its colors with the chosen one.
    holder.actionIconImageView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
}
