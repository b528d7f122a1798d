package com.ralsavia.reader.fragment.intro;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.widget.ImageView;

import com.ralsavia.reader.fragment.effect.LandscapeFitEffect;
import com.ralsavia.reader.fragment.effect.LandscapeHeightEffect;
import com.ralsavia.reader.fragment.effect.PortraitFitEffect;
import com.ralsavia.reader.fragment.effect.PortraitWidthEffect;
import com.ralsavia.reader.fragment.effect.SlideEffect;

/**
 * Creates the right effect based on the device's orientation and the image's width-to-height ratio
 * Supported combinations are:
 * - portrait device, landscape image
 * - portrait device, portrait image
 * - landscape device, portrait image 
 * - landscape device, landscape image
 */
class SplashEffectFactory {

    private final Resources resources;

    public SplashEffectFactory(Resources resources) {
        this.resources = resources;
    }

    /**
     * A square image (width == height) counts as vertical format. A wide image on a portrait
     * device is sized against the visible width. A tall image on a landscape device is sized
     * against the visible height. Matching formats get the fit effects with the whole visible
     * rectangle.
     */
    public SlideEffect createEffect(int width, int height, ImageView view, Rect visibleArea) {
        boolean horizontalFormat = width > height;
        boolean portrait = (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (portrait) {
            if (horizontalFormat) {
                return new PortraitWidthEffect(view, width, visibleArea.width());
            } else {
                return new PortraitFitEffect(view, width, height, visibleArea);
            }
        } else {
            if (!horizontalFormat) {
                return new LandscapeHeightEffect(view, height, visibleArea.height());
            } else {
                return new LandscapeFitEffect(view, width, height, visibleArea);
            }
        }
    }
}
