/*
 * Applies one live-config color to both the text and the right-hand compound drawable of the
 * publication selection button, so the label and the icon match. Color.BLACK is passed as the
 * default color.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class PublicationButtonTextColorBinder extends BaseViewListener {
  final TabbedContainerFragment fragment;

  PublicationButtonTextColorBinder(TabbedContainerFragment fragment, View view) {
    super(view);
    this.fragment = fragment;
  }

  @Override public void onValue(Object value) {
    int buttonTextColor = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
    // getCompoundDrawables holds null where no drawable is set, so the filter call below needs the
    // button to have a right drawable.
    fragment.publicationSelectionButton.setTextColor(buttonTextColor);
    // index 2 is the right-hand compound drawable
    fragment.publicationSelectionButton.getCompoundDrawables()[2]
        .setColorFilter(buttonTextColor, PorterDuff.Mode.SRC_IN);
  }
}
