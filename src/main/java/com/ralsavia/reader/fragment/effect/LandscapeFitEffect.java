package com.ralsavia.reader.fragment.effect;

import android.graphics.Rect;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * A landscape image on a landscape screen slowly zooms out to the whole visible area.
 */
public class LandscapeFitEffect extends SlideEffect {

    public LandscapeFitEffect(ImageView view, int imageWidth, int imageHeight, Rect visibleArea) {
        super(view, new ScaleAnimation(1.1f, 1f, 1.1f, 1f, visibleArea.exactCenterX(), visibleArea.exactCenterY()));
    }
}
