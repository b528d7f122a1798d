/*
 * Runs one flush pass off the main thread through flushIfDue, then reposts the scheduler's
 * runnable, forming the periodic loop started by the AnalyticsTracker constructor.
 */
package com.ralsavia.reader.analytics.tracker;

import android.os.AsyncTask;

import com.ralsavia.reader.util.debug.Assertions;

class FlushTask extends AsyncTask<Void, Void, Void>
{
    final FlushScheduler scheduler;
    
    FlushTask(final FlushScheduler scheduler) {
        this.scheduler = scheduler;
    }
    
    @Override
    protected Void doInBackground(final Void... params) {
        try {
            this.scheduler.tracker.flushIfDue();
        }
        catch (Exception ex) {
            // Anything escaping flushIfDue is reported through Assertions instead of propagating
            // from the background method.
            Assertions.assertTrue(false, "PPAnalyticsTracker - unplanned exception while processing events: " + ex);
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(final Void result) {
        // onPostExecute runs on the main thread, so the repost goes to the same handler that
        // started the loop.
        super.onPostExecute(result);
        // schedule the next pass five seconds after this one ends
        this.scheduler.tracker.mainHandler.postDelayed(this.scheduler.tracker.flushTask, 5000L);
    }
}
