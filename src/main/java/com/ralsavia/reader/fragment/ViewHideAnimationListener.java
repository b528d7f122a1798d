/*
 * Sets the given view to GONE once the animation it listens to ends, so the view stays visible
 * while the animation plays; start and repeat events are ignored.
 */
package com.ralsavia.reader.fragment;

import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimationListener implements Animation.AnimationListener {
    final SearchFragment fragment;
	final View view;

	ViewHideAnimationListener(SearchFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}
	
}
