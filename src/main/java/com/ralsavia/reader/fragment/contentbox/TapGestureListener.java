/*
 * Turns a confirmed single tap on a content box into a call to openContent, unless the finger
 * moved too far or taps are disabled.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.debug.Logger;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	final GenericContentBoxFragment owner;
	private float downX;
	private float downY;
	/**
	 * This is 5 dp converted to pixels; movement on each axis must stay below it.
	 */
	private final int touchSlop = ReaderApplication.dpToPx(5);

	TapGestureListener(GenericContentBoxFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		downX = e.getRawX();
		downY = e.getRawY();
		// Returning true makes the detector report the down event as handled, which keeps the
		// gesture coming so a single tap can be confirmed.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		float x = e.getRawX();
		float y = e.getRawY();
		// Raw screen coordinates compare the release with the press, so a 3 px drift still counts
		// as a tap when the slop is larger.
		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);

			if (dx < touchSlop && dy < touchSlop && owner.tapEnabled) {
				Logger.debug("PPContentBoxFragment#onSingleTapConfirmed - TAP ["
						+ owner.title + "]");
				owner.openContent();
		} else {
				Logger.debug("PPContentBoxFragment#onSingleTapConfirmed - FAKE TAP ["
						+ owner.title + "]");
		}

		// Returns true for rejected taps as well, so the event is consumed either way.
		return true;
	}

}
