/*
 * Runs only while the sign-in activity's initialized flag is false. It sets the header offset to
 * the list header's measured height minus the stored list offset, moves the floating header to
 * that position and sets the flag.
 */
package com.ralsavia.reader.activity;

import android.view.ViewTreeObserver;

class OffsetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private final ViewHeightListener parentListener;
	
	OffsetLayoutListener(ViewHeightListener parent) {
		this.parentListener = parent;
	}

	@Override
	public void onGlobalLayout() {
		if (!parentListener.activity.initialized) {
			parentListener.activity.headerOffset = parentListener.activity.listHeader.getMeasuredHeight() - parentListener.activity.listOffset;
			parentListener.activity.floatingHeader.setY(parentListener.activity.headerOffset);
			parentListener.activity.initialized = true;
		}
	}
	
}
