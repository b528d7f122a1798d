package com.ralsavia.reader.splash;

/**
 * Reached from ClosingState or FinishedState on dismissal. Every event is ignored, so only a
 * direct setState, as in resetToIntro, leaves it.
 */
public class IdleState implements SplashState {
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
		// Do nothing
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
