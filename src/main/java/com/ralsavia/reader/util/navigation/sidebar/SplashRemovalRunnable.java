/*
 * Runnable that fades the splash view out with a single-run, accelerating animation stored on the
 * helper; its listener removes the view when the fade ends.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.ralsavia.reader.AnimationResources;

class SplashRemovalRunnable implements Runnable
{
    final SidebarNavigationHelper owner;
    final FrameLayout view;

	SplashRemovalRunnable(SidebarNavigationHelper owner, FrameLayout view)
    {
        super();
        this.owner = owner;
		this.view = view;
	}

	@Override
	public void run()
    {
		owner.splashAnimation = AnimationUtils.loadAnimation(owner.activity, AnimationResources.fade_out);
		// Fill-after keeps the view faded out between the end of the animation and its removal.
		owner.splashAnimation.setFillAfter(true);
		owner.splashAnimation.setRepeatCount(0);
		owner.splashAnimation.setInterpolator(new AccelerateInterpolator());
		owner.splashAnimation.setAnimationListener(new SplashFadeListener(this));
		view.startAnimation(owner.splashAnimation);
	}
}
