/*
 * Runnable scheduled by AnalyticsManager.trackPublication; when it runs, it calls onIssueOpen with
 * the stored issue on each tracker registered at that moment.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.cache.Issue;

class PublicationNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final Issue issue;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    PublicationNotifyTask(AnalyticsManager manager, Issue issue) {
        this.manager = manager;
        this.issue = issue;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.onIssueOpen(issue);
        }
    }
}
