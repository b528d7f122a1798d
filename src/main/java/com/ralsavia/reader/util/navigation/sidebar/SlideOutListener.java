/*
 * Animation listener that hides the helper's second-level layout with GONE when the slide-out
 * ends; start and repeat events are ignored.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.view.View;
import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener
{
    final SidebarNavigationHelper owner;

	SlideOutListener(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation)
    {
	}

	@Override
	public void onAnimationEnd(Animation animation)
    {
		owner.secondLevelLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
    {
	}
}
