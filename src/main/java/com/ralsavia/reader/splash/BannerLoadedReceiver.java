/*
 * One-shot receiver for the banner-loaded broadcast. It unregisters itself through the controller,
 * then tells the state machine to show the banner.
 */
package com.ralsavia.reader.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerLoadedReceiver extends BroadcastReceiver {
	
	final SplashStateController controller;

	BannerLoadedReceiver(SplashStateController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {		
		controller.unregisterSafely(controller.bannerLoadedReceiver);
		controller.stateMachine.showBanner();
	}
}
