/*
 * Passes each orientation change from the receiver to the service's AnalyticsManager as the
 * rotation argument of trackRating.
 */
package com.ralsavia.reader.wiring;

import com.ralsavia.reader.receiver.OrientationListener;

class ConfigurationListener implements OrientationListener {
	
	final ReceiverService receiverService;	

	ConfigurationListener(ReceiverService receiverService) {
		this.receiverService = receiverService;
	}
	
	@Override
	public void onOrientationChanged(int rotation) {
		receiverService.controller.trackRating(rotation);
	}
}
