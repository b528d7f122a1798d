/*
 * The delayed reply for FullscreenPlugin: when the posted delay ends, it sends the script an empty
 * success message.
 */
package com.ralsavia.reader.plugin.overlay;

import com.ralsavia.reader.util.JsonResultListener;

class FullscreenTask implements Runnable {
	final FullscreenPlugin owner;
	final JsonResultListener callback;

	FullscreenTask(final FullscreenPlugin owner, final JsonResultListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onMessage("");
	}
}
