/*
 * Forwards every touch on the panel's root view to the gesture detector and consumes the event.
 * This lets the horizontal or vertical listener see whole gestures and report swipes.
 */
package com.ralsavia.reader.fragment.home.panels;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {

	final GestureDetectorCompat gestureDetector;
	final PanelContentFragment owner;

	PanelTouchListener(final PanelContentFragment owner, final GestureDetectorCompat gestureDetector) {
		this.owner = owner;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true also claims the initial down event, which the view needs in order to keep
		// receiving the rest of the gesture.
		return true;
	}
}
