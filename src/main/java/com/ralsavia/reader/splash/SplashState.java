/*
 * Lists the ten events that SplashStateContext forwards to its current state. Each implementation
 * decides, event by event, whether to call setState on the passed context or to ignore the event.
 */
package com.ralsavia.reader.splash;

public interface SplashState {

	void onStart(SplashStateContext context);
	void onBannerShown(SplashStateContext context);
	void onIntroFinished(SplashStateContext context);
	void onBannerDismissed(SplashStateContext context);
	void onWelcomeDone(SplashStateContext context);
	void onAdvertisingDone(SplashStateContext context);
	void onWelcomeTimeout(SplashStateContext context);
	void onCloseRequested(SplashStateContext context);
	void onDismissed(SplashStateContext context);
	void onIntroTimeout(SplashStateContext context);
}
