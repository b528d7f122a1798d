package com.ralsavia.reader.activity.folioreader.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralsavia.reader.ui.ReaderPresenter;

/**
 * Turns a confirmed single tap on a reader touch area into the presenter's tap, which shows or
 * hides the reader controls.
 */
public class TouchEventHandler extends GestureDetector.SimpleOnGestureListener {
	private final ReaderPresenter presenter;

	public TouchEventHandler(ReaderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		presenter.onTap();
		return true;
	}
}
