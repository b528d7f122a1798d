/*
 * Reached from IntroState or BannerState. Two events leave it: onWelcomeDone, from onSplashReady,
 * moves to AdvertisingState, and onWelcomeTimeout, from the intro timer through onIntroEnded,
 * moves to ClosingState. All other events are ignored.
 */
package com.ralsavia.reader.splash;

public class WelcomeState implements SplashState {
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
		context.setState(new AdvertisingState());
	}

	@Override
	public void onAdvertisingDone(SplashStateContext context) {
		// Do nothing
	}

	/**
	 * The intro timeout goes straight to ClosingState, skipping AdvertisingState.
	 */
	@Override
	public void onWelcomeTimeout(SplashStateContext context) {
		context.setState(new ClosingState());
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
