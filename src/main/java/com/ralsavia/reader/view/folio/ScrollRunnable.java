/*
 * Performs one animation step for ScrollAnimator. It advances the OverScroller, scrolls the view
 * to the current y and reports it, then reposts itself until the scroller finishes, when it calls
 * onScrollFinished.
 */
package com.ralsavia.reader.view.folio;

import android.widget.OverScroller;

class ScrollRunnable implements Runnable {
	final ScrollAnimator owner;
	ScrollRunnable(ScrollAnimator scrollAnimator) {
		owner = scrollAnimator;
	}
	@Override
	public void run() {
		OverScroller scroller = owner.scroller;
		scroller.computeScrollOffset();
		int y = scroller.getCurrY();
	    owner.webView.scrollAndNotify(y);
		if(scroller.isFinished()){
			owner.webView.removeCallbacks(this);
			owner.onScrollFinished();
		} else {
			owner.webView.post(this);
		}
	}
}
