package com.ralsavia.paperlitsp.presentation.view.component;

import android.view.ViewTreeObserver;

/**
 * Waits for the first draw of a CachedUrlImageView that had no size yet, then loads its image at
 * the laid-out size and removes itself.
 */
class TapListener implements ViewTreeObserver.OnPreDrawListener {

    final CachedUrlImageView view;

    TapListener(CachedUrlImageView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.hasSize = true;
        view.loadImage(view.getWidth(), view.getHeight());
        return true;
    }
}
