/*
 * Removes several issues from the remote archive in the background. Each one is sent as a delete
 * that is queued on failure, and afterwards the optional listener's onComplete runs on the main
 * thread.
 */
package com.ralsavia.reader.archive;

import android.os.AsyncTask;

import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.util.Callback;

import java.util.ArrayList;
import java.util.Iterator;

class SyncTask extends AsyncTask<Void,Void,Void> {

	final RemoteIssuesArchive owner;
	final ArrayList issues;
	final Callback listener;

	SyncTask(RemoteIssuesArchive owner, ArrayList issues, Callback listener) {
		this.owner = owner;
		this.issues = issues;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		// The list must be non-null, and an empty list simply completes.
		Iterator iterator = this.issues.iterator();

		while(iterator.hasNext()) {
			PublicationInfo issue = (PublicationInfo)iterator.next();
			// The response is ignored, so the listener is told it is complete even when deletes
			// were only queued.
			this.owner.deleteIssue(issue, true);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if(this.listener != null) {
			this.listener.onComplete();
		}

	}
}
