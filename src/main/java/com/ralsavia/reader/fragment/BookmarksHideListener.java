/*
 * Animation listener that sets the given view to GONE when the slide-out ends, so the view stays
 * on screen while it plays; start and repeat events do nothing.
 */
package com.ralsavia.reader.fragment;

import android.view.View;
import android.view.animation.Animation;

class BookmarksHideListener implements Animation.AnimationListener {

    final BookmarksFragment owner;
    final View view;

    BookmarksHideListener(BookmarksFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // must be invisible
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
