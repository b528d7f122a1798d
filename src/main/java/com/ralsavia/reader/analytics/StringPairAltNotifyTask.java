/*
 * Runnable scheduled by AnalyticsManager.trackTiming, which stores category and label as first and
 * second. When it runs, it calls trackContext with them on each tracker currently registered.
 */
package com.ralsavia.reader.analytics;

class StringPairAltNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final String first;
    final String second;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    StringPairAltNotifyTask(AnalyticsManager manager, String first, String second) {
        this.manager = manager;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackContext(first, second);
        }
    }
}
