/*
 * Listener on each slide's incoming animation, set by SlideBitmapLoader. When the animation ends,
 * it posts the slideshow controller on the switcher 200 ms later, and that call shows the next
 * slide.
 */
package com.ralsavia.reader.fragment.intro;

import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final SlideBitmapLoader loader;

    SlideAnimationListener(SlideBitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Schedule the next slide
        loader.switcher.postDelayed(loader.controller, 200);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
};
