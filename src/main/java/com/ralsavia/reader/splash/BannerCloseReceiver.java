/*
 * One-shot receiver for the close-banner broadcast. It unregisters itself through the controller,
 * then reports a banner click to the state machine.
 */
package com.ralsavia.reader.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerCloseReceiver extends BroadcastReceiver {
	
	final SplashStateController controller;

	BannerCloseReceiver(SplashStateController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {		
		controller.unregisterSafely(controller.bannerCloseReceiver);
		controller.stateMachine.onBannerClicked();
	}
}
