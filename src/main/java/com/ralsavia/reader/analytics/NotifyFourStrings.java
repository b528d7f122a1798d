/*
 * Captures a name, category, action and label and, when run, forwards all four in that order to
 * trackDetailedEvent on each tracker in the manager's trackers map.
 */
package com.ralsavia.reader.analytics;

class NotifyFourStrings implements Runnable {
    final AnalyticsManager manager;
    final String name;
    final String category;
    final String action;
    final String label;

    NotifyFourStrings(final AnalyticsManager analyticsManager, final String name, final String category, final String action, final String label) {
        manager = analyticsManager;
        this.name = name;
        this.category = category;
        this.action = action;
        this.label = label;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            // The argument order must match the constructor's, since swapping two strings here
            // would mislabel events without any error.
            analyticsTracker.trackDetailedEvent(this.name, this.category, this.action, this.label);
        }
    }
}
