/*
 * Answers the JavaScript listener with an empty message once the session manager reports a result
 * for an issue. The Issue itself is not passed on.
 */
package com.ralsavia.reader.gap.content;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.ResultCallback;

class GapDownloadIssueCallback implements ResultCallback {
    
    final GapDownloadIssueAction owner;
    final JsonResultListener     callback;
    
    GapDownloadIssueCallback(GapDownloadIssueAction owner, JsonResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(Issue result) {
        callback.onMessage("");
    }

}
