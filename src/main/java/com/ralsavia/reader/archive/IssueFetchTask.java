/*
 * Removes a locally stored issue in the background. It first tells the issue store which issue
 * changed, then calls onItemReady with index 0 and an IssueResultHandler. That handler deletes the
 * issue's files and calls the listener, and notifyListener is passed through to the store.
 */
package com.ralsavia.reader.archive;

import android.os.AsyncTask;

import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.util.ResultCallback;

class IssueFetchTask extends AsyncTask<Void,Void,Void> {

	final LocalIssuesArchive owner;
	final String issueName;
	final String issueLanguage;
	final ResultCallback listener;
	final boolean notifyListener;
	final CacheListener issueStore;

	IssueFetchTask(LocalIssuesArchive owner, String issueName, String issueLanguage, ResultCallback listener, boolean notifyListener) {
		this.owner = owner;
		this.issueName = issueName;
		this.issueLanguage = issueLanguage;
		this.listener = listener;
		this.notifyListener = notifyListener;
		// The store is read from the owner at construction, so injection must already have set
		// issueStore.
		this.issueStore = owner.issueStore;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		this.issueStore.onFileUpdated(this.issueName, this.issueLanguage);
		this.issueStore.onItemReady(0, new IssueResultHandler(this), this.notifyListener);
		return null;
	}
}
