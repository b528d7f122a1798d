/*
 * Runnable posted on the main looper that starts one background FlushTask each time it runs;
 * FlushTask reposts it afterwards.
 */
package com.ralsavia.reader.analytics.tracker;

class FlushScheduler implements Runnable
{
    final AnalyticsTracker tracker;
    
    FlushScheduler(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }
    
    @Override
    public void run() {
        new FlushTask(this).execute(new Void[0]);
    }
}
