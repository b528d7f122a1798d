/*
 * Posted to the main thread, where it starts the background task that rechecks the subscription.
 */
package com.ralsavia.reader.rcs;

import android.content.Context;

final class ResetStateRunnable implements Runnable {
	final Context context;

	ResetStateRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		new ResetStateTask(this).execute();
	}
}
