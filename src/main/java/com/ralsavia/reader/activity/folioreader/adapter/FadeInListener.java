/*
 * An animation listener that makes a load task's image view visible when its fade-in ends and
 * ignores the start and repeat events.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
	
	final ThumbnailUriLoadTask task;
	
	FadeInListener(ThumbnailUriLoadTask task){
		this.task = task;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The load task hides the view before it loads, so this is the point where it is shown
		// again.
		task.imageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
