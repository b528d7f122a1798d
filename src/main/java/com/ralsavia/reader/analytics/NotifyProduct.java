/*
 * Captures a key and value at construction and, when run, forwards them in that order to
 * trackProduct on each tracker in the manager's trackers map; an empty map makes it a no-op.
 */
package com.ralsavia.reader.analytics;

class NotifyProduct implements Runnable {
    final AnalyticsManager manager;
    final String key;
    final String value;

    NotifyProduct(final AnalyticsManager analyticsManager, final String key, final String value) {
        manager = analyticsManager;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackProduct(this.key, this.value);
        }
    }
}
