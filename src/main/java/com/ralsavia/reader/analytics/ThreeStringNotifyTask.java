/*
 * Runnable scheduled by AnalyticsManager.trackCustomDimension, which stores name, value and scope
 * as first, second and third. When it runs, it calls trackSectionPath with them on each tracker
 * currently registered.
 */
package com.ralsavia.reader.analytics;

class ThreeStringNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final String first;
    final String second;
    final String third;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    ThreeStringNotifyTask(AnalyticsManager manager, String first, String second, String third) {
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackSectionPath(first, second, third);
        }
    }
}
