/*
 * Runnable scheduled by AnalyticsManager.trackSessionStart; when it runs, it calls refreshState on
 * each tracker registered at that moment.
 */
package com.ralsavia.reader.analytics;

class SessionStartTask implements Runnable {
    final AnalyticsManager manager;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    SessionStartTask(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.refreshState();
        }
    }
}
