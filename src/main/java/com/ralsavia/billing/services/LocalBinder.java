/*
 * Binder returned by onBind, which lets same-process clients and the billing tasks reach the
 * service instance.
 */
package com.ralsavia.billing.services;

import android.os.Binder;

public class LocalBinder extends Binder {
	private final BillingSPService service;

	public LocalBinder(BillingSPService service) {
		this.service = service;
	}

	public BillingSPService getService() {
		return service;
	}
}
