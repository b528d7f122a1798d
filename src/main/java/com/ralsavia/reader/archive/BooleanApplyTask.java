/*
 * Flips an issue's archive state off the main thread. An archived issue is deleted from the remote
 * archive and an unarchived one is put there, with failures queued. It then reports the new state.
 */
package com.ralsavia.reader.archive;

import android.os.AsyncTask;

class BooleanApplyTask extends AsyncTask<Void,Void,Void> {

	final BooleanResultForwarder owner;
	final Boolean value;

	BooleanApplyTask(BooleanResultForwarder owner, Boolean value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		if(this.value.booleanValue()) {
			this.owner.owner.deleteIssue(this.owner.issue, true);
		} else {
			this.owner.owner.putIssue(this.owner.issue, true);
		}

		if(this.owner.callback != null) {
			// Reports the inverted flag, so an issue that was archived is reported as false. The
			// call happens on the background thread.
			this.owner.callback.onResult(Boolean.valueOf(!this.value.booleanValue()));
		}

		return null;
	}
}
