/*
 * Holds an Activity and, when run, reports it to onActivityResume on each tracker in the manager's
 * trackers map; the Activity reference stays held for as long as this runnable is kept.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;

class NotifyActivityResume implements Runnable {
    final AnalyticsManager manager;
    final Activity activity;

    NotifyActivityResume(final AnalyticsManager analyticsManager, final Activity activity) {
        manager = analyticsManager;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        for (final AnalyticsTracker analyticsTracker : manager.trackers.values()) {
            analyticsTracker.onActivityResume(this.activity);
        }
    }
}
