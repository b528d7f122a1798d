package com.ralsavia.reader.fragment.effect;

import android.graphics.Rect;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * A portrait image on a portrait screen slowly zooms in on the centre of the visible area.
 */
public class PortraitFitEffect extends SlideEffect {

    public PortraitFitEffect(ImageView view, int imageWidth, int imageHeight, Rect visibleArea) {
        super(view, new ScaleAnimation(1f, 1.1f, 1f, 1.1f, visibleArea.exactCenterX(), visibleArea.exactCenterY()));
    }
}
