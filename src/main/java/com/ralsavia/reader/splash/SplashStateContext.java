/*
 * Runs the splash sequence: view callbacks and four timers feed events to the current SplashState,
 * which may replace itself through setState. The context reports back through the
 * SplashStateListener given to setView, which must be set before any event arrives. resetToIntro
 * starts in IntroState and asks for the banner; either the banner timer expiring or showBanner
 * then leads to WelcomeState and the intro timer. From there the intro timeout leads to
 * ClosingState, or onSplashReady and onGlobalDismiss lead there through AdvertisingState.
 */
package com.ralsavia.reader.splash;

import android.util.Log;

import com.ralsavia.reader.config.PPConfiguration;

import java.util.Timer;
import java.util.TimerTask;

public class SplashStateContext {

	/**
	 * A cancelled java.util.Timer rejects new tasks, so each scheduling method cancels and
	 * replaces its timer; the tasks run on that timer's own thread.
	 */
	private Timer bannerTimer = new Timer();
	private Timer closeTimer = new Timer();
	private Timer introTimer = new Timer();
	private Timer globalTimer = new Timer();
	private SplashStateListener view;
	private int introTimeoutMs = 4000;
	private int bannerTimeoutMs = 4000;
	private int globalTimeoutMs = 2000;

	/**
	 * Package-private so that the timer tasks can log the current state's class name.
	 */
	SplashState state;

	/**
	 * Takes seconds and stores milliseconds: a splashTimeout of 4 gives globalTimeoutMs 4000.
	 * welcomeTimeout feeds the intro timer and advertisingTimeout feeds both banner timers.
	 */
	public SplashStateContext(SplashState state, int splashTimeout, int welcomeTimeout, int advertisingTimeout) {
		setState(state);
		this.globalTimeoutMs = splashTimeout * 1000;
		this.introTimeoutMs = welcomeTimeout * 1000;
		this.bannerTimeoutMs = advertisingTimeout * 1000;
	}

	public SplashStateContext() {
		this(PPConfiguration.getInstance());
	}

	/**
	 * Non-integer config values make Integer.parseInt throw NumberFormatException; absent keys
	 * default to 4, 6 and 6 seconds.
	 */
	public SplashStateContext(PPConfiguration config) {
		this(new IntroState(),
				Integer.parseInt(config.getValueWithDefault("splash-timeout-in-sec", "4")),
				Integer.parseInt(config.getValueWithDefault("intro-page-timeout-in-sec", "6")),
				Integer.parseInt(config.getValueWithDefault("advertising-after-splash-timeout-in-sec", "6"))
			);
	}

	public void setState(SplashState state) {
		Log.d("Ralsavia", "PPSplashStateContext.setCurrentState - setting current state: " + state.getClass().getSimpleName());
		this.state = state;
	}

	public void onGlobalTimeout() {
		globalTimer.cancel();
		view.sendGlobalTimeout();
	}

	public void onBannerTimeout() {
		Log.d("Ralsavia", "PPSplashStateContext - onBannerTimeout - current state: " + state.getClass().getSimpleName());
		view.sendBannerCloseTimeout();
		state.onStart(this);
		startIntroTimer();
	}

	public void showBanner() {
		// The banner is up, so its pending timeout is dropped and the close timer is restarted.
		bannerTimer.cancel();
		closeTimer.cancel();
		closeTimer = new Timer();
		TimerTask t = new BannerCloseTask(this);
		closeTimer.schedule(t, bannerTimeoutMs);
		state.onBannerShown(this);
		view.listenBannerClose();
	}

	public synchronized void onBannerClicked() {
		state.onIntroFinished(this);
		startIntroTimer();
	}

	public synchronized void onBannerClose() {
		view.sendCloseBannerTimeout();
		state.onBannerDismissed(this);
		startIntroTimer();
	}

	private synchronized void startIntroTimer() {
		bannerTimer.cancel();
		closeTimer.cancel();
		introTimer.cancel();
		introTimer = new Timer();
		TimerTask welcomeTask = new IntroTimeoutTask(this);
		introTimer.schedule(welcomeTask, introTimeoutMs);
		view.loadIntro();
	}


	public void onSplashReady() {
		state.onWelcomeDone(this);
	}

	public void onGlobalDismiss() {
		globalTimer.cancel();
		state.onAdvertisingDone(this);
		stopAllTimers();
	}

	private void stopAllTimers() {
		bannerTimer.cancel();
		closeTimer.cancel();
		introTimer.cancel();
		view.loadTourHelp();
	}

	public void onBannerVisible() {
		state.onCloseRequested(this);
	}

	public void onBannerHidden() {
		state.onDismissed(this);
	}

	public void onIntroEnded() {
		introTimer.cancel();
		state.onWelcomeTimeout(this);
		view.sendIntroTimeout();
	}

	/**
	 * The state is set before onIntroTimeout so IntroState handles that event. IntroState asks
	 * the view for the banner at once, while the global timer keeps running until it sends the global timeout.
	 */
	public void resetToIntro() {
		this.setState(new IntroState());
		globalTimer.cancel();
		globalTimer = new Timer();
		TimerTask task = new GlobalTimeoutTask(this);
		globalTimer.schedule(task, globalTimeoutMs);
		state.onIntroTimeout(this);
	}

	public void hideView() {
		view.loadBanner();
	}

	public void startBannerTimer() {
		bannerTimer.cancel();
		bannerTimer = new Timer();
		TimerTask task = new BannerTimeoutTask(this);
		bannerTimer.schedule(task, bannerTimeoutMs);
	}

	public void setView(SplashStateListener view) {
		this.view = view;
	}

}
