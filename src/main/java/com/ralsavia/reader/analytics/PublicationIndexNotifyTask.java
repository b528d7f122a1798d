/*
 * Runnable scheduled by AnalyticsManager.trackPageIndex; when it runs, it calls cancelPendingPage
 * with the stored issue and page index on each tracker that is registered at run time, not at
 * scheduling time.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.cache.Issue;

class PublicationIndexNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final Issue issue;
    final int index;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    PublicationIndexNotifyTask(AnalyticsManager manager, Issue issue, int index) {
        this.manager = manager;
        this.issue = issue;
        this.index = index;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.cancelPendingPage(issue, index);
        }
    }
}
