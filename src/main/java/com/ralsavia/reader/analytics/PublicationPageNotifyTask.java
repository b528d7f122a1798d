/*
 * Runnable scheduled by AnalyticsManager.trackPageView; when it runs, it calls trackPageDetail
 * with the stored issue, page and name on each tracker in the manager's map at that moment.
 * Trackers added after scheduling still receive it.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.cache.Issue;

class PublicationPageNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final Issue issue;
    final int page;
    final String name;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    PublicationPageNotifyTask(AnalyticsManager manager, Issue issue, int page, String name) {
        this.manager = manager;
        this.issue = issue;
        this.page = page;
        this.name = name;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackPageDetail(issue, page, name);
        }
    }
}
