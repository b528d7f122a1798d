/*
 * One-shot receiver for the banner-loading-started broadcast. It unregisters itself through the
 * controller, then starts the state machine's banner timer.
 */
package com.ralsavia.reader.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerLoadingReceiver extends BroadcastReceiver {
	
	final SplashStateController controller;

	BannerLoadingReceiver(SplashStateController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {		
		controller.unregisterSafely(controller.bannerLoadingReceiver);
		controller.stateMachine.startBannerTimer();
	}
}
