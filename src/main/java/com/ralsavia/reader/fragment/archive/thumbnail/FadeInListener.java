/*
 * Animation listener that makes the cover image visible once its fade-in ends; ThumbnailLoader
 * attaches it to the animation it starts when a thumbnail is shown.
 */
package com.ralsavia.reader.fragment.archive.thumbnail;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class FadeInListener implements Animation.AnimationListener {

    final ThumbnailLoader loader;
    final ImageView imageView;

    FadeInListener(ThumbnailLoader loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
