/*
 * One-shot receiver for the intro-loaded broadcast. It unregisters itself through the controller,
 * then tells the state machine the splash is ready.
 */
package com.ralsavia.reader.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntroLoadedReceiver extends BroadcastReceiver {
	
	final SplashStateController controller;

	IntroLoadedReceiver(SplashStateController controller) {
		this.controller = controller;
	}

	
	@Override
	public void onReceive(Context context, Intent intent) {
		controller.unregisterSafely(controller.introLoadedReceiver);
		controller.stateMachine.onSplashReady();
	}
}
