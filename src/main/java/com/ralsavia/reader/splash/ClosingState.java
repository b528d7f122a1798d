/*
 * Entered after the intro timeout in WelcomeState or after onGlobalDismiss in AdvertisingState.
 * onBannerVisible sends onCloseRequested and moves to FinishedState. onBannerHidden sends
 * onDismissed and moves to IdleState, where no later event changes state. Other events are
 * ignored.
 */
package com.ralsavia.reader.splash;

public class ClosingState implements SplashState {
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
		context.setState(new FinishedState());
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
