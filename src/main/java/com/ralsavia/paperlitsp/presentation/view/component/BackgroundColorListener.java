/*
 * Takes a colour value through BaseViewListener and paints the view handed to the constructor,
 * which is the tab strip, with it.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

/**
 * Applies the live background colour to the tab strip.
 */
class BackgroundColorListener extends BaseViewListener {

    final SlidingTabLayout layout;

    BackgroundColorListener(SlidingTabLayout layout, View tabStrip) {
        super(tabStrip);
        this.layout = layout;
    }

    @Override
    public void onValue(Object value) {
        // value.toString() throws if the value is null, and Color.BLACK is passed to PPUtilities
        // as the fallback colour.
        int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
        getView().setBackgroundColor(color);
    }
}
