/*
 * Runnable scheduled by AnalyticsManager.trackMetric, which stores name and unit as first and
 * second and the number as value. When it runs, it calls trackVideoStart with these on each
 * tracker currently registered.
 */
package com.ralsavia.reader.analytics;

class StringIntNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final String first;
    final String second;
    final int value;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    StringIntNotifyTask(AnalyticsManager manager, String first, String second, int value) {
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackVideoStart(first, second, value);
        }
    }
}
