package com.ralsavia.reader.billing;

import android.os.Binder;

/**
 * Class for clients to access the billing service.
 */
public class BillingBinder extends Binder {
	
	private final BillingService service;
	
	public BillingBinder(BillingService service) {
		this.service = service;
	}
	
    /**
     * Returns the same service instance this binder was built with.
     */
    public BillingService getService() {
        return service;
    }
    
}
