/*
 * Runnable scheduled by AnalyticsManager.trackBookEvent, which stores category, action and label
 * as first, second and third and the time as value. When it runs, it calls trackVideoPlay with the
 * issue and those four values on each tracker currently registered.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.cache.Issue;

class PublicationStringsIntNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final Issue issue;
    final String first;
    final String second;
    final String third;
    final int value;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    PublicationStringsIntNotifyTask(AnalyticsManager manager, Issue issue, String first, String second, String third, int value) {
        this.manager = manager;
        this.issue = issue;
        this.first = first;
        this.second = second;
        this.third = third;
        this.value = value;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackVideoPlay(issue, first, second, third, value);
        }
    }
}
