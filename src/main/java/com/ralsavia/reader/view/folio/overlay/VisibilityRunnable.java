/*
 * Sets the target view's visibility and then has the owning overlay apply the same value, both
 * within one run on whatever thread runs it.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final View target;
    final int visibility;
    final OverlayView owner;

    VisibilityRunnable(OverlayView owner, View target, int visibility) {
        this.owner = owner;
        this.target = target;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        target.setVisibility(visibility);
        owner.applyVisibility(visibility);
    }
}
