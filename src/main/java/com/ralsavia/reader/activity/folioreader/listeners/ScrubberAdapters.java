/*
 * Builds a gesture detector and a scale gesture detector for the page stack, both given the same
 * StackGestureListener so scroll, fling and pinch share one gesture mode, and exposes them through
 * getters.
 */
package com.ralsavia.reader.activity.folioreader.listeners;

import android.content.Context;

import com.ralsavia.reader.ui.FolioGestureDetector;
import com.ralsavia.reader.ui.FolioScaleGestureDetector;

/**
 *  Folio-specific gesture detectors for manipulating the folio's page stack 
 */
public class ScrubberAdapters {

	private FolioGestureDetector pageAdapter = null;
	private FolioScaleGestureDetector thumbAdapter = null;

	public ScrubberAdapters(Context context, StackGestureListener gestureListener) {
		pageAdapter = new FolioGestureDetector(context, gestureListener);
		thumbAdapter = new FolioScaleGestureDetector(context, gestureListener);
	}

	public FolioGestureDetector getPageAdapter() {
		return pageAdapter;
	}

	public FolioScaleGestureDetector getThumbAdapter() {
		return thumbAdapter;
	}
	
}
