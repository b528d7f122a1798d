/*
 * Captures a state name and a raw parameter Map and, when run, passes both to trackState on each
 * tracker in the manager's trackers map; the map is shared with the caller by reference.
 */
package com.ralsavia.reader.analytics;

import java.util.Map;

class NotifyState implements Runnable {
    final AnalyticsManager manager;
    final String name;
    final Map params;

    NotifyState(final AnalyticsManager analyticsManager, final String name, final Map params) {
        manager = analyticsManager;
        this.name = name;
        this.params = params;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackState(this.name, this.params);
        }
    }
}
