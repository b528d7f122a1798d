/*
 * Runnable that reports a failed purchase check to the billing service with the response text and
 * the task's extra data.
 */
package com.ralsavia.reader.billing;

class FailureNotifier implements Runnable {
	
	FailureNotifier(TransactionCheckTask task, String response) {
		this.task = task;
		this.message = response;
	}
	
	@Override
	public void run() {
		task.service.onPurchaseStateChanged(false, message, task.extra);
	}
	
	final TransactionCheckTask task;
	final String message;
	
}
