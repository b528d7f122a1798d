/*
 * Captures a key and value and, when run, passes them in that order to trackTag on each tracker in
 * the manager's trackers map; with no trackers registered, it does nothing.
 */
package com.ralsavia.reader.analytics;

class NotifyTag implements Runnable {
    final AnalyticsManager manager;
    final String key;
    final String value;

    NotifyTag(final AnalyticsManager analyticsManager, final String key, final String value) {
        manager = analyticsManager;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackTag(this.key, this.value);
        }
    }
}
