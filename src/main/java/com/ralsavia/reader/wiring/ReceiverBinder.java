package com.ralsavia.reader.wiring;

import android.os.Binder;

/**
 * Same-process binder that hands clients the ReceiverService itself.
 */
public class ReceiverBinder extends Binder {
	private final ReceiverService service;

	public ReceiverBinder(ReceiverService service) {
		this.service = service;
	}

	public ReceiverService getService() {
		return service;
	}
}
