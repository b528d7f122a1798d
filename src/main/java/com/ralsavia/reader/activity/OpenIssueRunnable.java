/*
 * Opens the issue held by a ReopenIssueCallback on its activity at page index 0, and is posted to
 * the main thread.
 */
package com.ralsavia.reader.activity;

class OpenIssueRunnable implements Runnable {
    private final ReopenIssueCallback callback;

    OpenIssueRunnable(ReopenIssueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    	callback.activity.openIssue(this.callback.publicationId, callback.issueId, 0);
    }
}
