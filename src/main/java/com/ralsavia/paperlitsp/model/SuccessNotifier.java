/*
 * Carries a finished Issue from IssueLoader.notifySuccess to the event bus; when run, it passes
 * the issue to the callback's onDownloadSuccess.
 */
package com.ralsavia.paperlitsp.model;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.cache.ResultCallback;

class SuccessNotifier implements Runnable {
	final IssueLoader owner;
	final ResultCallback callback;
	final Issue issue;
	
	SuccessNotifier(IssueLoader owner, ResultCallback callback, Issue issue) {
		this.owner = owner;
		this.callback = callback;
		this.issue = issue;
	}
	
	@Override
	public void run() {
		this.callback.onDownloadSuccess(this.issue);
	}
}
