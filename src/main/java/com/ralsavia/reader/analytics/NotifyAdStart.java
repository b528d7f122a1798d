/*
 * Captures a key and value and, when run, passes them in that order to onAdStart on each tracker
 * in the manager's trackers map; nothing is called when that map is empty.
 */
package com.ralsavia.reader.analytics;

class NotifyAdStart implements Runnable {
    final AnalyticsManager manager;
    final String key;
    final String value;

    NotifyAdStart(final AnalyticsManager analyticsManager, final String key, final String value) {
        manager = analyticsManager;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.onAdStart(this.key, this.value);
        }
    }
}
