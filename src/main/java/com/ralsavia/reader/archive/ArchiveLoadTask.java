/*
 * Runs LocalIssuesArchive.deleteIssuesFromList for the given list on a background thread. Once
 * that returns, it calls the listener's onComplete on the main thread.
 */
package com.ralsavia.reader.archive;

import android.os.AsyncTask;

import com.ralsavia.reader.util.Callback;

import java.util.ArrayList;

class ArchiveLoadTask extends AsyncTask<Void,Void,Void> {

	final LocalIssuesArchive owner;
	final ArrayList issues;
	final Callback listener;

	ArchiveLoadTask(LocalIssuesArchive owner, ArrayList issues, Callback listener) {
		this.owner = owner;
		this.issues = issues;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		this.owner.deleteIssuesFromList(this.issues);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The listener must be non-null, because it is called here without a check.
		this.listener.onComplete();
	}
}
