package com.ralsavia.paperlitsp.presentation.view.component;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

/**
 * Applies the live label colour to the selected tab: its text and icon and the indicator bar.
 */
class LabelColorListener extends BaseViewListener {

    final SlidingTabLayout layout;

    LabelColorListener(SlidingTabLayout layout, View tabStrip) {
        super(tabStrip);
        this.layout = layout;
    }

    @Override
    public void onValue(Object value) {
        int color = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
        layout.selectedTextColor = color;
        layout.tabStrip.setSelectedIndicatorColors(color);
        layout.updateTabColors();
    }
}
