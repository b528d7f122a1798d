/*
 * Main-thread runnable that shows a short toast saying the purchase is still being verified. It is
 * posted when the check hit a network error.
 */
package com.ralsavia.reader.billing;

import android.widget.Toast;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;

class VerificationWaitToast implements Runnable {
	
	VerificationWaitToast(TransactionCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		//inform the user that the order is being processed
		Toast.makeText(ReaderApplication.getInstance().getApplicationContext(), 
				this.task.service.getString(StringIds.wait_purchase_verification), Toast.LENGTH_SHORT).show();
	}
	
	final TransactionCheckTask task;
	
}
