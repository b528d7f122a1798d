/*
 * Fires once after bannerTimeoutMs on the close timer that showBanner schedules, logs the current
 * state and calls onBannerClose on that timer's thread.
 */
package com.ralsavia.reader.splash;

import android.util.Log;

import java.util.TimerTask;

class BannerCloseTask extends TimerTask {
	private final SplashStateContext context;

	BannerCloseTask(SplashStateContext context) {
		this.context =  context;
	}

	@Override
	public void run() {
		Log.d("Ralsavia", "PPSplashStateContext - banner close timeout triggered" +
				" - current state: " + context.state.getClass().getSimpleName());
		context.onBannerClose();
	}
}
