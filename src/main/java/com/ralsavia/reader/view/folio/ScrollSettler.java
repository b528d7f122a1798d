package com.ralsavia.reader.view.folio;

import android.os.Handler;

/**
 * Polls on the handler's thread until scrollY is unchanged between two runs, then syncs the
 * content stack once.
 */
public class ScrollSettler implements Runnable {
	private final StackHorScrollView scrollView;
	private Handler handler = new Handler();
	private int lastScrollY;
	private boolean pending = false;
	
	
	public ScrollSettler(StackHorScrollView scrollView) {
		this.scrollView = scrollView;
	}


	public void start() {
		// The baseline is reset on each start. Example: start at 500, a run sees 520 and reposts,
		// the next run sees 520 again and syncs.
		lastScrollY = scrollView.getScrollY();
		pending = true;
		handler.post(this);
	}
	
	
	public void stop() {
		pending = false;
		handler.removeCallbacks(this);
	}
	
	
	@Override
	public void run() {
		int currY = scrollView.getScrollY();
		if (currY == lastScrollY) {
			stop();
			scrollView.syncContentStackNow();
		} else {
			lastScrollY = currY;
			handler.post(this);
		}
	}


	public boolean isPending() {
		return pending;
	}

}
