/*
 * Carries an exception from IssueLoader.notifyError to the event bus; when run, it hands that
 * exception to the callback's onDownloadError.
 */
package com.ralsavia.paperlitsp.model;

import com.ralsavia.reader.util.cache.ResultCallback;

class ErrorNotifier implements Runnable {
	final IssueLoader owner;
	final ResultCallback callback;
	final Exception error;
	
	ErrorNotifier(IssueLoader owner, ResultCallback callback, Exception exception) {
		this.owner = owner;
		this.callback = callback;
		error = exception;
	}
	
	@Override
	public void run() {
		this.callback.onDownloadError(this.error);
	}
}
