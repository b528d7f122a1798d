/*
 * Posted by ThreeSixtyView.setPosition; after the delay it starts the 360 data's playback with the
 * stored callback and forward set to false.
 */
package com.ralsavia.reader.view.folio.overlay;

class DelayedPlayRunnable implements Runnable {

	final ThreeSixtyView owner;
	final CompletionCallback callback;

	DelayedPlayRunnable(ThreeSixtyView threeSixtyView, CompletionCallback callback) {
		owner = threeSixtyView;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.threeSixtyData.startPlayback(callback, false);

	}
}
