/*
 * Runnable scheduled by AnalyticsManager.trackError, which stores cause and fatal as first and
 * second. When it runs, it calls trackCampaign with them on each tracker currently registered.
 */
package com.ralsavia.reader.analytics;

class StringPairNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final String first;
    final String second;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    StringPairNotifyTask(AnalyticsManager manager, String first, String second) {
        this.manager = manager;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackCampaign(first, second);
        }
    }
}
