/*
 * Captures a section, category and label and, when run, forwards them in that order to
 * trackSection on each tracker in the manager's trackers map. The values are fixed at
 * construction, so a deferred run reports the values from creation time.
 */
package com.ralsavia.reader.analytics;

class NotifySection implements Runnable {
    final AnalyticsManager manager;
    final String section;
    final String category;
    final String label;

    NotifySection(final AnalyticsManager analyticsManager, final String section, final String category, final String label) {
        manager = analyticsManager;
        this.section = section;
        this.category = category;
        this.label = label;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.trackSection(this.section, this.category, this.label);
        }
    }
}
