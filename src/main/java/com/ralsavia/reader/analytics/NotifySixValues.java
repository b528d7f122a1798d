/*
 * Captures five strings and one int and, when run, forwards them to trackMediaEvent on each
 * tracker in the manager's trackers map, in the order category, action, value, label, source,
 * type. The int sits third in both the constructor and the call, so callers must pass it between
 * action and label.
 */
package com.ralsavia.reader.analytics;

class NotifySixValues implements Runnable {
    final AnalyticsManager manager;
    final String category;
    final String action;
    final int value;
    final String label;
    final String source;
    final String type;

    NotifySixValues(final AnalyticsManager analyticsManager, final String category, final String action, final int value, final String label, final String source, final String type) {
        manager = analyticsManager;
        this.category = category;
        this.action = action;
        this.value = value;
        this.label = label;
        this.source = source;
        this.type = type;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackMediaEvent(this.category, this.action, this.value, this.label, this.source, this.type);
        }
    }
}
