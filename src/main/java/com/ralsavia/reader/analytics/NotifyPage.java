/*
 * Captures a page name and a raw parameter Map and, when run, passes both to trackPage on each
 * tracker in the manager's trackers map. The map is held by reference, not copied.
 */
package com.ralsavia.reader.analytics;

import java.util.Map;

class NotifyPage implements Runnable {
    final AnalyticsManager manager;
    final String name;
    final Map params;

    NotifyPage(final AnalyticsManager analyticsManager, final String name, final Map params) {
        manager = analyticsManager;
        this.name = name;
        this.params = params;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackPage(this.name, this.params);
        }
    }
}
