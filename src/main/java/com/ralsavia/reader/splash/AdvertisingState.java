/*
 * Entered when WelcomeState receives onWelcomeDone from onSplashReady. It reacts to a single
 * event, onAdvertisingDone, which onGlobalDismiss sends, and then moves to ClosingState while the
 * context cancels its timers. Every other event is ignored.
 */
package com.ralsavia.reader.splash;

public class AdvertisingState implements SplashState {
	@Override
	public void onStart(SplashStateContext context) {
		// Do nothing
	}

	@Override
	public void onBannerShown(SplashStateContext context) {
		// Do nothing
	}

	@Override
	public void onIntroFinished(SplashStateContext context) {
		// Do nothing
	}

	@Override
	public void onBannerDismissed(SplashStateContext context) {
		// Do nothing
	}

	@Override
	public void onWelcomeDone(SplashStateContext context) {
		// Do nothing
	}

	@Override
	public void onAdvertisingDone(SplashStateContext context) {
		// This runs before stopAllTimers, so the state already reads ClosingState when the view's
		// loadTourHelp is called.
		context.setState(new ClosingState());
	}

	@Override
	public void onWelcomeTimeout(SplashStateContext context) {
		// Do nothing
	}

	@Override
	public void onCloseRequested(SplashStateContext context) {
		// Do nothing
	}

	@Override
	public void onDismissed(SplashStateContext context) {
		// Do nothing
	}

	@Override
	public void onIntroTimeout(SplashStateContext context) {
		// Do nothing
	}
}
