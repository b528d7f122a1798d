/*
 * One-shot receiver for the close-intro broadcast. It unregisters itself through the controller,
 * then sends the state machine a global dismiss.
 */
package com.ralsavia.reader.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntroCloseReceiver extends BroadcastReceiver {
	
	final SplashStateController controller;

	IntroCloseReceiver(SplashStateController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {		
		controller.unregisterSafely(controller.introCloseReceiver);
		controller.stateMachine.onGlobalDismiss();
	}
}
