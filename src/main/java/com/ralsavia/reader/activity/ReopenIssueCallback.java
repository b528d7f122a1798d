/*
 * Carries the activity and ids of an issue through its deletion. When the archive reports a
 * result, it posts OpenIssueRunnable to the main thread to reopen that issue.
 */
package com.ralsavia.reader.activity;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.ResultCallback;

class ReopenIssueCallback implements ResultCallback {
    final String issueId;
    final String publicationId;

    final ReaderActivity activity;
    
    ReopenIssueCallback(ReaderActivity readerActivity, String publicationId, String issueId) {
        this.activity = readerActivity;
        this.publicationId = publicationId;
        this.issueId = issueId;
    }

    @Override
    public void onResult(Issue issue) {
        // The delivered issue is ignored; only the stored ids are used.
        ReaderApplication.postOnMainThread(new OpenIssueRunnable(this));
    }
}
