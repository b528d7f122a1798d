/*
 * Runnable scheduled by AnalyticsManager.trackPageAction; when it runs, it calls schedulePageView
 * with the stored issue, page and name on each tracker in the manager's map at that moment.
 * Trackers added after scheduling still receive it.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.cache.Issue;

class PublicationPageAltNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final Issue issue;
    final int page;
    final String name;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    PublicationPageAltNotifyTask(AnalyticsManager manager, Issue issue, int page, String name) {
        this.manager = manager;
        this.issue = issue;
        this.page = page;
        this.name = name;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.schedulePageView(issue, page, name);
        }
    }
}
