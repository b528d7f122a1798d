/*
 * Captures a key and value at construction and, when run, passes them in that order to trackAction
 * on each tracker in the manager's trackers map; with no trackers registered, running it does
 * nothing.
 */
package com.ralsavia.reader.analytics;

class NotifyAction implements Runnable {
    final AnalyticsManager manager;
    final String key;
    final String value;

    NotifyAction(final AnalyticsManager analyticsManager, final String key, final String value) {
        manager = analyticsManager;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackAction(this.key, this.value);
        }
    }
}
