/*
 * A TimerTask that runs on the Timer's thread and forwards each tick, along with the callback
 * captured when the timer started, to PlaySlideShowAction.timerTick.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import java.util.TimerTask;

class SlideShowTimerTask extends TimerTask {

	final PlaySlideShowAction owner;
	final CompletionCallback callback;

	SlideShowTimerTask(PlaySlideShowAction owner, CompletionCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.timerTick(callback);
	}
}
