/*
 * Captures a name, category and label and, when run, passes them in that order to trackNamedEvent
 * on each tracker in the manager's trackers map. It has the same fields as NotifyCategory but
 * calls a different tracker method.
 */
package com.ralsavia.reader.analytics;

class NotifyNamedEvent implements Runnable {
    final AnalyticsManager manager;
    final String name;
    final String category;
    final String label;

    NotifyNamedEvent(final AnalyticsManager analyticsManager, final String name, final String category, final String label) {
        manager = analyticsManager;
        this.name = name;
        this.category = category;
        this.label = label;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackNamedEvent(this.name, this.category, this.label);
        }
    }
}
