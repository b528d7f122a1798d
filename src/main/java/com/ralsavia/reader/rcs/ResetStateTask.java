/*
 * Runs verifySubscription off the main thread for its parent's context; the result reaches
 * listeners only through the broadcast.
 */
package com.ralsavia.reader.rcs;

import android.os.AsyncTask;

class ResetStateTask extends AsyncTask<Void, Void, Void> {

	final ResetStateRunnable parent;

	ResetStateTask(ResetStateRunnable resetRunnable) {
		this.parent = resetRunnable;
	}

	@Override
	protected Void doInBackground(Void... params) {
		RcsBilling.verifySubscription(this.parent.context);
		return null;
	}
}
