/*
 * When the observed value changes, turns its string form into a color with black as the default
 * and sets that color as the text view's background at 0.9 alpha.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class LabelColorBinder extends BaseViewListener {

    final HomeTemplateConfig config;
    final TextView textView;

    LabelColorBinder(HomeTemplateConfig config, View widget, TextView textView) {
        super(widget);
        this.config = config;
        this.textView = textView;
    }

    @Override
    public void onValue(Object newValue) {
        // newValue must not be null, because toString is called on it. The alpha factor is fixed,
        // so only the configured hue changes.
        int color = PPUtilities.getColorWithDefault(newValue.toString(), Color.BLACK);
        PPUtilities.setBackgroundAlpha(color, 0.9f, textView);
    }

}
