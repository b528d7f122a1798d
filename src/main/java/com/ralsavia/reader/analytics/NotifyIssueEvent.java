/*
 * Captures an Issue with category, action and label strings and, when run, passes them to
 * trackIssueAction on each tracker in the manager's trackers map. The Issue is held by reference,
 * so trackers see any changes made to it before run.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.cache.Issue;

class NotifyIssueEvent implements Runnable {
    final AnalyticsManager manager;
    final Issue issue;
    final String category;
    final String action;
    final String label;

    NotifyIssueEvent(final AnalyticsManager analyticsManager, final Issue issue, final String category, final String action, final String label) {
        manager = analyticsManager;
        this.issue = issue;
        this.category = category;
        this.action = action;
        this.label = label;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackIssueAction(this.issue, this.category, this.action, this.label);
        }
    }
}
