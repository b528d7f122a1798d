/*
 * Captures a name, category and label at construction and, when run, forwards them in that order
 * to trackCategory on each tracker in the manager's trackers map. The values are fixed once built,
 * so a queued instance reports what was current when it was created.
 */
package com.ralsavia.reader.analytics;

class NotifyCategory implements Runnable {
    final AnalyticsManager manager;
    final String name;
    final String category;
    final String label;

    NotifyCategory(final AnalyticsManager analyticsManager, final String name, final String category, final String label) {
        manager = analyticsManager;
        this.name = name;
        this.category = category;
        this.label = label;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackCategory(this.name, this.category, this.label);
        }
    }
}
