/*
 * Starts a new analytics session on the service's AnalyticsManager each time the
 * current-user-change broadcast arrives.
 */
package com.ralsavia.reader.wiring;

import com.ralsavia.reader.receiver.CallbackListener;

class UserChangeListener implements CallbackListener {	
	
	final ReceiverService receiverService;	

	UserChangeListener(ReceiverService receiverService) {
		this.receiverService = receiverService;
	}
	
	@Override
	public void onNotified() {
		receiverService.controller.trackSessionStart();
	}

}
