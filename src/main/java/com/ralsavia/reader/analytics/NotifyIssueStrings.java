/*
 * Captures an Issue with category and action strings and, when run, calls trackIssueEvent with
 * them on each tracker in the manager's trackers map; unlike NotifyIssueEvent, it carries no
 * label.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.cache.Issue;

class NotifyIssueStrings implements Runnable {
    final AnalyticsManager manager;
    final Issue issue;
    final String category;
    final String action;

    NotifyIssueStrings(final AnalyticsManager analyticsManager, final Issue issue, final String category, final String action) {
        manager = analyticsManager;
        this.issue = issue;
        this.category = category;
        this.action = action;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackIssueEvent(this.issue, this.category, this.action);
        }
    }
}
