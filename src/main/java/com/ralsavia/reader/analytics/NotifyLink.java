/*
 * Captures a key and value and, when run, forwards them in that order to trackLink on each tracker
 * in the manager's trackers map; an empty map makes running it a no-op.
 */
package com.ralsavia.reader.analytics;

class NotifyLink implements Runnable {
    final AnalyticsManager manager;
    final String key;
    final String value;

    NotifyLink(final AnalyticsManager analyticsManager, final String key, final String value) {
        manager = analyticsManager;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackLink(this.key, this.value);
        }
    }
}
