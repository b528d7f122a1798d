package com.ralsavia.reader.splash;

/**
 * Entered from ClosingState when the banner becomes visible. The only way out is onDismissed,
 * which goes to IdleState.
 */
public class FinishedState implements SplashState {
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
		context.setState(new IdleState());
	}

	@Override
	public void onIntroTimeout(SplashStateContext context) {
		// Do nothing
	}
}
