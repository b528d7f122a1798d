/*
 * The delayed reply for InlinePlugin; once the WebView runs it after the delay, it sends an empty
 * success message.
 */
package com.ralsavia.reader.plugin.overlay;

import com.ralsavia.reader.util.JsonResultListener;

class InlineTask implements Runnable {
	final InlinePlugin owner;
	final JsonResultListener callback;

	InlineTask(final InlinePlugin owner, final JsonResultListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onMessage("");
	}
}
