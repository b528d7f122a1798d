/*
 * Runnable scheduled by AnalyticsManager.setOptOut; when it runs, it passes the stored flag to
 * setSubscriber on each tracker in the manager's map at that moment.
 */
package com.ralsavia.reader.analytics;

class BooleanNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final boolean value;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    BooleanNotifyTask(AnalyticsManager manager, boolean value) {
        this.manager = manager;
        this.value = value;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.setSubscriber(value);
        }
    }
}
