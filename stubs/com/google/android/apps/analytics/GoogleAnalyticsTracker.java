// Stand-in for com.google.android.apps.analytics.GoogleAnalyticsTracker (Google Analytics SDK v1,
// libGoogleAnalytics.jar, not served by any registry here): one tracker that keeps its session and queues
// hits, and writes them to the log on dispatch instead of sending them.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

    private static final String TAG = "GoogleAnalyticsTracker";
    private static GoogleAnalyticsTracker instance;

    private String accountId;
    private int dispatchPeriod;
    private final List<String> hits = new ArrayList<String>();

    private GoogleAnalyticsTracker() {
    }

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsTracker();
        }
        return instance;
    }

    public synchronized void startNewSession(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
        this.dispatchPeriod = dispatchPeriod;
    }

    public synchronized void setDispatchPeriod(int dispatchPeriod) {
        this.dispatchPeriod = dispatchPeriod;
    }

    public synchronized void trackEvent(String category, String action, String label, int value) {
        hits.add("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public synchronized void trackPageView(String page) {
        hits.add("page " + page);
    }

    public synchronized boolean dispatch() {
        for (String hit : hits) {
            Log.d(TAG, accountId + ": " + hit);
        }
        hits.clear();
        return true;
    }

    public synchronized void stopSession() {
        accountId = null;
    }
}
