/*
 * Reports a click to adapter.callbacks.onFeedClicked with the position fixed when this listener
 * was built, so a rebound row needs a new listener.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

class FeedItemClickListener implements View.OnClickListener {
	final FeedListAdapter adapter;
	final int position;

	FeedItemClickListener(final FeedListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callbacks.onFeedClicked(position);
	}
}
