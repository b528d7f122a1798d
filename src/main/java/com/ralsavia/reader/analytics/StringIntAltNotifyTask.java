/*
 * Runnable scheduled by AnalyticsManager.trackCounter, which stores category and action as first
 * and second and the count as value. When it runs, it calls trackVideoEnd with these on each
 * tracker currently registered.
 */
package com.ralsavia.reader.analytics;

class StringIntAltNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final String first;
    final String second;
    final int value;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    StringIntAltNotifyTask(AnalyticsManager manager, String first, String second, int value) {
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackVideoEnd(first, second, value);
        }
    }
}
