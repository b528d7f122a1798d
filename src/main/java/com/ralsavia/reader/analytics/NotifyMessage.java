/*
 * Captures a key and value at construction and, when run, forwards them in that order to
 * trackMessage on each tracker in the manager's trackers map; an empty map makes it a no-op.
 */
package com.ralsavia.reader.analytics;

class NotifyMessage implements Runnable {
    final AnalyticsManager manager;
    final String key;
    final String value;

    NotifyMessage(final AnalyticsManager analyticsManager, final String key, final String value) {
        manager = analyticsManager;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackMessage(this.key, this.value);
        }
    }
}
