package com.ralsavia.reader.fragment.effect;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The movement an intro slide shows while it is on screen. Its animation lasts as long as the
 * slide, so the next slide follows when it ends.
 */
public abstract class SlideEffect {

    protected static final long DURATION = 6000L;

    protected final ImageView view;
    private final Animation animation;

    protected SlideEffect(ImageView view, Animation animation) {
        this.view = view;
        this.animation = animation;
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
    }

    public Animation getAnimation() {
        return animation;
    }

    /**
     * Starts the movement with the next frame the view draws.
     */
    public void start() {
        animation.start();
    }
}
