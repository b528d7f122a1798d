/*
 * Runnable that AnalyticsManager.trackEvent schedules once trackers are started, including events
 * replayed by flushPending; it delivers the category and event pair to the trackers.
 */
package com.ralsavia.reader.analytics;

class EventDispatchTask implements Runnable {
    final AnalyticsManager manager;
    final String first;
    final String second;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    EventDispatchTask(AnalyticsManager manager, String first, String second) {
        this.manager = manager;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            // The category (first) is what gets checked, not the event name, so a tracker that
            // rejects a category drops all of its events.
            if (tracker.shouldTrack(first)) {
                tracker.trackEvent(first, second);
            }
        }
    }
}
