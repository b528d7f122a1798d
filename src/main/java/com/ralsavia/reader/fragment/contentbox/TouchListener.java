/*
 * Feeds each touch event on the box root to the fragment's tap detector, then to any extra
 * detector set with setGestureDetector.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

	final GenericContentBoxFragment owner;
	final GestureDetectorCompat gestureDetector;


	TouchListener(GenericContentBoxFragment fragment, GestureDetectorCompat gestureDetector) {
		owner = fragment;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = gestureDetector.onTouchEvent(event);
		// The second detector gets the event even when the first handled it; the result is true
		// when either one handled it.
		if (owner.gestureDetector != null) result |= owner.gestureDetector.onTouchEvent(event);
		return result;
	}

}
