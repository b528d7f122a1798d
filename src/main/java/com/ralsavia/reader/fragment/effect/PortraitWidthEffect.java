package com.ralsavia.reader.fragment.effect;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * A wide image on a portrait screen pans from its left edge to its right edge.
 */
public class PortraitWidthEffect extends SlideEffect {

    public PortraitWidthEffect(ImageView view, int imageWidth, int visibleWidth) {
        super(view, new TranslateAnimation(0, Math.min(0, visibleWidth - imageWidth), 0, 0));
    }
}
