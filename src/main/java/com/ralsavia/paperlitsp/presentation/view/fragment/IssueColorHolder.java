/*
 * Live-config listener that repaints the bound view's GradientDrawable background with a color
 * parsed from each incoming value.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class IssueColorHolder extends BaseViewListener {
    final IssueDetailsFragment fragment;

    IssueColorHolder(IssueDetailsFragment fragment, View v) {
        super(v);
        this.fragment = fragment;
    }

    @Override
    public void onValue(Object value) {
        // The cast throws ClassCastException if the background is a drawable of another kind. A
        // null background passes the cast and is skipped below.
        GradientDrawable backgroundShape = ((GradientDrawable) getView().getBackground());
        // toString is called on the value, so the value must not be null. The second argument is
        // the default handed to the color parser.
        int backgroundColor =
                PPUtilities.getColorWithDefault(value.toString(), -16777216);
        if (backgroundShape != null) {
            backgroundShape.setColor(backgroundColor);
        }
    }

}
