/*
 * One-shot receiver for the tour-help-loaded broadcast. It unregisters itself through the
 * controller, then reports to the state machine that the banner is visible.
 */
package com.ralsavia.reader.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TourHelpLoadedReceiver extends BroadcastReceiver {
	
	final SplashStateController controller;

	TourHelpLoadedReceiver(SplashStateController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {		
		controller.unregisterSafely(controller.tourHelpLoadedReceiver);
		controller.stateMachine.onBannerVisible();
	}
}
