/*
 * Captures an Issue, an int page index and a page id and, when run, passes them to clearPageDetail
 * on each tracker in the manager's trackers map. The index is stored as given, with no range check
 * here.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.cache.Issue;

class NotifyIssueInt implements Runnable {
    final AnalyticsManager manager;
    final Issue issue;
    final int pageIndex;
    final String pageId;

    NotifyIssueInt(final AnalyticsManager analyticsManager, final Issue issue, final int pageIndex, final String pageId) {
        manager = analyticsManager;
        this.issue = issue;
        this.pageIndex = pageIndex;
        this.pageId = pageId;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.clearPageDetail(this.issue, this.pageIndex, this.pageId);
        }
    }
}
