/*
 * One-shot global layout listener for the menu buttons view: on the first layout pass it
 * unregisters itself and positions that view for the current orientation through the activity's
 * setFlipButtonPosition.
 */
package com.ralsavia.reader.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class SecondaryOrientationLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final PPPdfReaderActivity activity;

	SecondaryOrientationLayoutListener(PPPdfReaderActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {

		// To avoid dispatching this event more than one time.

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			activity.menuButtonsView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		} else {
			activity.menuButtonsView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		}

		activity.setFlipButtonPosition(activity.menuButtonsView, activity.getResources()
				.getConfiguration().orientation);
	}
}
