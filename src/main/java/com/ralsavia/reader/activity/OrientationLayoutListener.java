/*
 * One-shot global layout listener that, on the first layout pass, unregisters itself from the
 * navigation button's view tree observer and then positions that button for the current
 * orientation.
 */
package com.ralsavia.reader.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class OrientationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PPPdfReaderActivity activity;
	
	OrientationLayoutListener(PPPdfReaderActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// To avoid dispatching this event more than one time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			activity.navigationButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			activity.navigationButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		activity.setFlipButtonPosition(activity.navigationButton, activity.getResources().getConfiguration().orientation);
	}
}
