/*
 * Animation listener that asks the helper to remove the splash view once its fade ends; start and
 * repeat events do nothing.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.view.animation.Animation;

class SplashFadeListener implements Animation.AnimationListener
{
    final SplashRemovalRunnable parent;

	SplashFadeListener(SplashRemovalRunnable parent)
    {
        super();
        this.parent = parent;
	}

	@Override
	public void onAnimationEnd(Animation animation)
    {
        parent.owner.removeSplash(parent.view);
	}

	@Override
	public void onAnimationStart(Animation animation)
    {
	}

	@Override
	public void onAnimationRepeat(Animation animation)
    {
	}
	
}
