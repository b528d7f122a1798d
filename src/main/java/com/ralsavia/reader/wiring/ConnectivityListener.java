/*
 * Passes each connectivity change to the service's AnalyticsManager, using the connectivity flag
 * as the setDebugMode argument.
 */
package com.ralsavia.reader.wiring;

class ConnectivityListener implements com.ralsavia.reader.receiver.ConnectivityListener {

	final ReceiverService receiverService;		
	
	ConnectivityListener(ReceiverService receiverService) {
		this.receiverService = receiverService;
	}

	@Override
	public void onConnectivityChanged(boolean hasConnectivity) {
		receiverService.controller.setDebugMode(hasConnectivity);		
	}

}
