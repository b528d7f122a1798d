/*
 * Runnable scheduled by AnalyticsManager.setDebugMode; when it runs, it passes the stored flag to
 * setOnlineStatus on each tracker in the manager's map at that moment.
 */
package com.ralsavia.reader.analytics;

class BooleanAltNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final boolean value;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    BooleanAltNotifyTask(AnalyticsManager manager, boolean value) {
        this.manager = manager;
        this.value = value;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.setOnlineStatus(value);
        }
    }
}
