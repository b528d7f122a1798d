package com.ralsavia.reader.splash;

/**
 * Initial state. A shown banner leads to BannerState, and a banner timeout (onStart) or click
 * leads to WelcomeState. onIntroTimeout asks the view for the banner without changing state.
 */
public class IntroState implements SplashState {
	@Override
	public void onStart(SplashStateContext context) {
		context.setState(new WelcomeState());
	}

	@Override
	public void onBannerShown(SplashStateContext context) {
		context.setState(new BannerState());
	}

	@Override
	public void onIntroFinished(SplashStateContext context) {
		context.setState(new WelcomeState());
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
		context.hideView();
	}
}
