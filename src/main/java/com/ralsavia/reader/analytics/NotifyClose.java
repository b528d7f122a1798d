/*
 * Carries no event data; when run, it calls trackClose on each tracker in the manager's trackers
 * map.
 */
package com.ralsavia.reader.analytics;

class NotifyClose implements Runnable {
    final AnalyticsManager manager;

    NotifyClose(final AnalyticsManager analyticsManager) {
        manager = analyticsManager;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackClose();
        }
    }
}
