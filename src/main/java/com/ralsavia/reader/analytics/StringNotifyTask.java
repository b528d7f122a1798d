/*
 * Runnable scheduled by AnalyticsManager.trackScreenView; when it runs, it passes the stored name
 * to trackTitle on each tracker in the manager's map at that moment.
 */
package com.ralsavia.reader.analytics;

class StringNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final String value;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    StringNotifyTask(AnalyticsManager manager, String value) {
        this.manager = manager;
        this.value = value;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackTitle(value);
        }
    }
}
