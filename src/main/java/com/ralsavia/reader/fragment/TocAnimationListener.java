/*
 * Sets the table of contents layout to GONE when the slide-out animation ends, using the same
 * inner-view-or-root lookup as TableOfContentsFragment, so the list stays visible while it slides.
 */
package com.ralsavia.reader.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.ralsavia.reader.ViewIds;

/**
 * Animation listener to hide the TOC layout when the animation ends.
 */
class TocAnimationListener implements Animation.AnimationListener {
	final TableOfContentsFragment fragment;

	TocAnimationListener(TableOfContentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation anim) { }

	@Override
	public void onAnimationEnd(Animation anim) {
		// If reader_toc_layout is absent the whole inflated root is hidden instead.
		View tocLayout = fragment.tocLayout.findViewById(ViewIds.reader_toc_layout);
		if (tocLayout == null) {
			tocLayout = fragment.tocLayout;
		}
		tocLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation anim) { }
}
