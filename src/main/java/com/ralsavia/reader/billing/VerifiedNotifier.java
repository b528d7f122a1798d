/*
 * Runnable that reports a verified purchase to the billing service with the task's extra data.
 */
package com.ralsavia.reader.billing;

class VerifiedNotifier implements Runnable {
	
	VerifiedNotifier(TransactionCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.service.onPurchaseStateChanged(true, "OK", task.extra);
	}
	
	final TransactionCheckTask task;
	
}
