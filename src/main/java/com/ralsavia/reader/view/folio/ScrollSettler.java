package com.ralsavia.reader.view.folio;

import android.os.Handler;

/**
 * Polls on the handler's thread until scrollX is unchanged between two runs, then syncs the
 * content stack once.
 */
public class ScrollSettler implements Runnable {
	private final StackHorScrollView scrollView;
	private Handler handler = new Handler();
	private int lastScrollX;
	private boolean pending = false;
	
	
	public ScrollSettler(StackHorScrollView scrollView) {
		this.scrollView = scrollView;
	}


	public void start() {
		// The baseline is reset on each start. Example: start at 500, a run sees 520 and reposts,
		// the next run sees 520 again and syncs.
		lastScrollX = scrollView.getScrollX();
		pending = true;
		handler.post(this);
	}
	
	
	public void stop() {
		pending = false;
		handler.removeCallbacks(this);
	}
	
	
	@Override
	public void run() {
		int currX = scrollView.getScrollX();
		if (currX == lastScrollX) {
			stop();
			scrollView.syncContentStackNow();
		} else {
			lastScrollX = currX;
			handler.post(this);
		}
	}


	public boolean isPending() {
		return pending;
	}

}
