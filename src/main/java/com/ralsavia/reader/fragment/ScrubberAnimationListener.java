/*
 * Hides the scrubber fragment's gallery panel and its root view when an animation ends; start and
 * repeat events are ignored.
 */
package com.ralsavia.reader.fragment;

import android.view.View;
import android.view.animation.Animation;

class ScrubberAnimationListener implements Animation.AnimationListener {
	final ScrubberFragment fragment;

	ScrubberAnimationListener(ScrubberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation anim) {

	}

	@Override
	public void onAnimationEnd(Animation anim) {
		// Hiding waits for the end event, so both views stay visible while the animation plays.
		fragment.galleryPanel.setVisibility(View.GONE);
		fragment.rootView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {

	}
}
