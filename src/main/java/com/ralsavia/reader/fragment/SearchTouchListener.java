/*
 * Consumes every touch on the attached view by returning true, so the view's own touch handling
 * never runs.
 */
package com.ralsavia.reader.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchFragment fragment;

	SearchTouchListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
