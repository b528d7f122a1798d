package com.ralsavia.reader.activity;

class OpenIssueRunnable implements Runnable {
    private final IssueLoadCallback2 callback;

    OpenIssueRunnable(IssueLoadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    	// The reloaded issue always opens at page index 0.
    	callback.activity.openIssue(this.callback.publicationId, callback.issueId, 0);
    }
}
