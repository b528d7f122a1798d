package com.ralsavia.reader.fragment;

import android.view.View;

/**
 * Sopprime i click sul panel principale.
 */
class NoOpClickListener implements View.OnClickListener {
	final DownloadProgressFragment fragment;

	NoOpClickListener(DownloadProgressFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Setting a listener makes the panel clickable, so taps stop here instead of reaching views
	 * beneath it.
	 */
	@Override
	public void onClick(View v) {
		// do nothing
	}

}
