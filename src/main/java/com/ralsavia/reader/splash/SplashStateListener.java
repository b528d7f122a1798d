package com.ralsavia.reader.splash;

/**
 * The view side of {@link SplashStateContext}: each call asks the screens for the next splash step.
 */
public interface SplashStateListener {

	void loadBanner();
	void loadIntro();
	void loadTourHelp();
	void listenBannerClose();
	void sendGlobalTimeout();
	void sendBannerCloseTimeout();
	void sendIntroTimeout();
	void sendCloseBannerTimeout();
}
