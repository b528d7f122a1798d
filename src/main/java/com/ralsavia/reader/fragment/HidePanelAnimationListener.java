package com.ralsavia.reader.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the owner's rootView to GONE when the slide-out ends; start and repeat events are ignored.
 */
class HidePanelAnimationListener implements Animation.AnimationListener {

    final ReaderThumbnailsFragment owner;
    
    HidePanelAnimationListener(final ReaderThumbnailsFragment owner){
        super();
        this.owner = owner;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // must be invisible
        this.owner.rootView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
}
