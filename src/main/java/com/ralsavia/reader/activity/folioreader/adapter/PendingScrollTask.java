package com.ralsavia.reader.activity.folioreader.adapter;

// Applies the scroll position saved in the adapter
class PendingScrollTask implements Runnable {

	final FolioPagerAdapter owner;

	/**
	 * Posted to a page view so the saved scroll applies after layout.
	 */
	PendingScrollTask(FolioPagerAdapter folioPagerAdapter) {
		owner = folioPagerAdapter;
	}

	@Override
	public void run() {
		owner.applyPendingScroll();
	}

}
