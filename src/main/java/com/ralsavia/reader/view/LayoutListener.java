package com.ralsavia.reader.view;

import android.view.ViewTreeObserver;

/**
 * After the first layout of a newly set issue, pre-renders the pages around the current one; it
 * then stops listening.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PPReaderView readerView;

	LayoutListener(PPReaderView readerView) {
		this.readerView = readerView;
	}

	@Override
	public void onGlobalLayout() {
		readerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		readerView.precacheNextPages();
	}
}
