/*
 * Scheduled by resetToIntro, it fires once after globalTimeoutMs, logs the current state and calls
 * onGlobalTimeout, which reports to the view without changing state.
 */
package com.ralsavia.reader.splash;

import android.util.Log;

import java.util.TimerTask;

class GlobalTimeoutTask extends TimerTask {
	private final SplashStateContext context;

	GlobalTimeoutTask(SplashStateContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		Log.d("Ralsavia", "PPSplashStateContext - global timeout triggered" +
				" - current state: " + context.state.getClass().getSimpleName());
		context.onGlobalTimeout();
	}
}
