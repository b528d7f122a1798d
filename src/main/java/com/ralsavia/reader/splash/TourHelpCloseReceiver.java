/*
 * One-shot receiver for the close-tour-help broadcast. It unregisters itself through the
 * controller, then reports to the state machine that the banner is hidden.
 */
package com.ralsavia.reader.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TourHelpCloseReceiver extends BroadcastReceiver {
	
	final SplashStateController controller;

	TourHelpCloseReceiver(SplashStateController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {		
		controller.unregisterSafely(controller.tourHelpCloseReceiver);
		controller.stateMachine.onBannerHidden();
	}
}
