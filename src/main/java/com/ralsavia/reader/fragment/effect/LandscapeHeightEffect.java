package com.ralsavia.reader.fragment.effect;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * A tall image on a landscape screen pans from its top edge to its bottom edge.
 */
public class LandscapeHeightEffect extends SlideEffect {

    public LandscapeHeightEffect(ImageView view, int imageHeight, int visibleHeight) {
        super(view, new TranslateAnimation(0, 0, 0, Math.min(0, visibleHeight - imageHeight)));
    }
}
