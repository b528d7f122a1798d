/*
 * Passes the opt-out flag from each subscription-check broadcast to the service's AnalyticsManager
 * through setOptOut.
 */
package com.ralsavia.reader.wiring;

class SubscriptionListener implements com.ralsavia.reader.receiver.SubscriptionListener {
	
	final ReceiverService receiverService;		
	
	SubscriptionListener(ReceiverService receiverService) {
		this.receiverService = receiverService;
	}
	
	@Override
	public void onSubscriptionsChanged(boolean optOut) {	
		receiverService.controller.setOptOut(optOut);
	}
}
