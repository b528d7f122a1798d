/*
 * Sets the scrubber panel fragment's root view to GONE when the animation ends, so it stays
 * visible while the animation plays; start and repeat events do nothing.
 */
package com.ralsavia.reader.fragment;

import android.view.View;
import android.view.animation.Animation;

class ScrubberPanelAnimationListener implements Animation.AnimationListener {
	final ScrubberPanelFragment fragment;

	ScrubberPanelAnimationListener(ScrubberPanelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation a) {}

	@Override
	public void onAnimationRepeat(Animation a) {}

	@Override
	public void onAnimationEnd(Animation a) {
		fragment.rootView.setVisibility(View.GONE);
	}
}
