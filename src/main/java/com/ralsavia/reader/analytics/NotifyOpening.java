/*
 * Carries no event data and is built from the manager alone; when run, it calls trackOpening on
 * each tracker in the manager's trackers map.
 */
package com.ralsavia.reader.analytics;

class NotifyOpening implements Runnable {
    final AnalyticsManager manager;

    NotifyOpening(final AnalyticsManager analyticsManager) {
        manager = analyticsManager;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackOpening();
        }
    }
}
