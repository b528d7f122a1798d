/*
 * Applies colors to views and progress bars. getColor looks up a color in PPConfiguration by key
 * and falls back to a color resource; the apply methods set that color on a view. styleProgressBar
 * instead builds flat rectangle drawables from a given color and a fixed background resource.
 */
package com.ralsavia.reader.util;

import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.config.PPConfiguration;

public class ProgressBarStyler {
    private final PPConfiguration colorProvider = PPConfiguration.getInstance();

    public void styleProgressBar(Resources resources, int secColor, ProgressBar bar){
        ShapeDrawable progressShapeDrawable = new ShapeDrawable(new RectShape());
        progressShapeDrawable.getPaint().setColor(secColor);
        // ClipDrawable shows a slice anchored on the left, sized by the level that ProgressBar
        // sets from its progress. As progress rises, the colored rectangle grows from the left.
        ClipDrawable progressDrawable = new ClipDrawable(progressShapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        bar.setProgressDrawable(progressDrawable);
        ShapeDrawable backgroundShapeDrawable = new ShapeDrawable(new RectShape());
        backgroundShapeDrawable.getPaint().setColor(resources.getColor(ColorResources.panels_secondary_opaque_background));
        bar.setBackgroundDrawable(backgroundShapeDrawable);
    }

    /**
     * Returns the applied color so the caller can reuse it.
     */
    public int applyBackgroundColor(Resources res, String configKey, int defColorId, View v) {
        int color = getColor(res, configKey, defColorId);
        v.setBackgroundColor(color);
        return color;
    }

    public void applyTextColor(Resources res, String configKey, int defColorId, View v) {
        int color = getColor(res, configKey, defColorId);
        // Views that are not TextViews get no color, but the lookup still runs.
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        }
    }

    public int getColor(Resources resources, String configKey, int defaultColorId) {
        // The default resource color is read on every call, even when the configuration has a
        // value for the key.
        return colorProvider.getColorOrDefault(configKey,resources.getColor(defaultColorId));
    }



}
