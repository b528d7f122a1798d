/*
 * Tints the fragment's dismiss button background when a BaseViewListener value arrives.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class PublicationDismissButtonHolder extends BaseViewListener {
  final PublicationSelectionFragment fragment;

  PublicationDismissButtonHolder(PublicationSelectionFragment fragment, View view) {
    super(view);
    this.fragment = fragment;
  }

  @Override
  public void onValue(Object value) {
    // The value's string form is turned into a color, with -16777216 as the default, and applied
    // with SRC_IN; a null value throws here.
    this.fragment.dismissButtonTextView.getBackground().setColorFilter(PPUtilities.getColorWithDefault(value.toString(), -16777216), PorterDuff.Mode.SRC_IN);
  }
}
