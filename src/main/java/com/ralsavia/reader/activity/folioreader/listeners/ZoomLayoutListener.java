package com.ralsavia.reader.activity.folioreader.listeners;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 *	OnGlobalLayoutListener attached to the ContentStackView during a double-tap zoom.
 * 	Re-posts the ZoomAnimator until the target zoom is reached, then realigns
 *  the view and resumes its overlays.
 */
class ZoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZoomAnimator animator;

    ZoomLayoutListener(ZoomAnimator owner) {
    	this.animator = owner;
    }

    @Override
	public void onGlobalLayout() {

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Removing the listener first allows only one animation step per layout pass. Below
			// API 16 only the older method name exists.
			animator.stackView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		else {
	    	animator.stackView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
				
		if (animator.zoomLevel != animator.targetZoom) {
			animator.owner.handler.postDelayed(animator, 0);
		}
		else {
			// On reaching the target, this ends the animation the same way onScaleEnd ends a
			// pinch.
			animator.owner.getVerticalScroll().alignToCurrPage();
			animator.owner.getStackView().resumeOverlays();
			animator.owner.zooming = false;
		}
	}
}
