/*
 * Scheduled by startIntroTimer, it fires once after introTimeoutMs, logs the current state and
 * calls onIntroEnded, which moves WelcomeState to ClosingState.
 */
package com.ralsavia.reader.splash;

import android.util.Log;

import java.util.TimerTask;

class IntroTimeoutTask extends TimerTask {
	private final SplashStateContext context;

	IntroTimeoutTask(SplashStateContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		Log.d("Ralsavia", "PPSplashStateContext - intro timeout triggered" +
				" - current state: " + context.state.getClass().getSimpleName());
		context.onIntroEnded();
	}
}
