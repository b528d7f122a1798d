/*
 * Background task that forces one flush pass, skipping the age check, for events that must go out
 * immediately, such as session duration.
 */
package com.ralsavia.reader.analytics.tracker;

import android.os.AsyncTask;

import com.ralsavia.reader.util.debug.Assertions;

class SendEventsTask extends AsyncTask<Void, Void, Void>
{
    final AnalyticsTracker tracker;
    
    SendEventsTask(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }
    
    @Override
    protected Void doInBackground(final Void... params) {
        try {
            this.tracker.flushEvents(true);
        }
        catch (Exception ex) {
            Assertions.assertTrue(false, "PPAnalyticsTracker - unplanned exception while processing events: " + ex);
            // Errors escaping flushEvents are reported and also recorded through setAppId, in the
            // same format flushEvents uses for its own exceptions.
            this.tracker.application.setAppId(String.format("[EXCEPTION][%s]", ex.getMessage()));
        }
        return null;
    }
}
