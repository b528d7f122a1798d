/*
 * Entered from IntroState when showBanner reports the banner. A click (onBannerClicked sends
 * onIntroFinished) or the close timer (onBannerClose sends onBannerDismissed) moves it to
 * WelcomeState, after which the context starts the intro timer. Every other event is ignored.
 */
package com.ralsavia.reader.splash;

public class BannerState implements SplashState {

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
		context.setState(new WelcomeState());
	}

	@Override
	public void onBannerDismissed(SplashStateContext context) {
		context.setState(new WelcomeState());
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
