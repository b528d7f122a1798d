/*
 * Runnable that AnalyticsManager.trackActivityPaused schedules; when it runs on the manager's
 * executor, it calls onActivityStop with the stored activity on each tracker then in the manager's
 * map.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;

class ActivityNotifyTask implements Runnable {
    final AnalyticsManager manager;
    final Activity activity;

    /**
     * Invoked by {@link AnalyticsManager}.
     */
    ActivityNotifyTask(AnalyticsManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (AnalyticsTracker tracker : manager.trackers.values()) {
            tracker.onActivityStop(activity);
        }
    }
}
