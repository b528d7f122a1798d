/*
 * AsyncTask that sends one tracking event through EventTracker.send on a background thread. It
 * uses the category, action and label fixed at construction and returns no result.
 */
package com.ralsavia.reader.util;

import android.os.AsyncTask;

class TrackEventTask extends AsyncTask<Void, Void, Void> {
    
    final EventTracker tracker;
    final String category;
    final String action;
    final String label;

    TrackEventTask(EventTracker tracker, String category, String action, String label) {
        super();
        this.tracker = tracker;
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendEvent(params);
    }

    protected Void sendEvent(Void... params) {
        this.tracker.send(category, action, label);
        return null;
    }
    
    
}
