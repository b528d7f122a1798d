/*
 * Scheduled by startBannerTimer, it fires once after bannerTimeoutMs, logs the current state and
 * calls onBannerTimeout, which moves IntroState on to WelcomeState.
 */
package com.ralsavia.reader.splash;

import android.util.Log;

import java.util.TimerTask;

class BannerTimeoutTask extends TimerTask {
	private final SplashStateContext context;

	BannerTimeoutTask(SplashStateContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		Log.d("Ralsavia", "PPSplashStateContext - banner timeout triggered" +
				" - current state: " + context.state.getClass().getSimpleName());
		context.onBannerTimeout();
	}
}
