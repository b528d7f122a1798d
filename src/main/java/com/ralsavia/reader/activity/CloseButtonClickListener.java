/*
 * Finishes the activity held by the close button's touch delegate when the close button is
 * clicked.
 */
package com.ralsavia.reader.activity;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {

	final private CloseButtonTouchDelegate touchArea;
	
	CloseButtonClickListener(CloseButtonTouchDelegate touchArea) {
		this.touchArea = touchArea;
	}
	
	@Override
	public void onClick(View v) {
		touchArea.activity.finish();
	}
	
}
