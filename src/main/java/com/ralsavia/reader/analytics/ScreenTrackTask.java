package com.ralsavia.reader.analytics;

/**
 * Runnable for AnalyticsManager.trackScreen that reports the stored screen name to each registered
 * tracker.
 */
class ScreenTrackTask implements Runnable {
    final AnalyticsManager manager;
    final String screen;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    ScreenTrackTask(AnalyticsManager manager, String screen) {
        this.manager = manager;
        this.screen = screen;
    }

    @Override
    public void run() {
        // Clears the slot where trackScreen parks a screen requested before start, once a screen
        // task actually runs.
        manager.pendingScreen = null;
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.trackScreen(screen);
        }
    }
}
