/*
 * Holds an Activity and, when run, passes it to onActivityStart on each tracker in the manager's
 * trackers map, so one start notification fans out to every registered tracker.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;

class NotifyActivityStart implements Runnable {
    final AnalyticsManager manager;
    final Activity activity;

    NotifyActivityStart(final AnalyticsManager analyticsManager, final Activity activity) {
        manager = analyticsManager;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.onActivityStart(this.activity);
        }
    }
}
