/*
 * Click listener that resumes the reader activity's loading, whatever view was clicked.
 */
package com.ralsavia.reader.activity;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {

	final PPPdfReaderActivity activity;

	ToolbarClickListener(PPPdfReaderActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resumeLoading();
	}

}
