/*
 * Runnable scheduled by AnalyticsManager.trackRating; when it runs, it passes the stored int to
 * setOrientation on each tracker in the manager's map at that moment.
 */
package com.ralsavia.reader.analytics;

class IntNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final int value;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    IntNotifyTask(AnalyticsManager manager, int value) {
        this.manager = manager;
        this.value = value;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.setOrientation(value);
        }
    }
}
