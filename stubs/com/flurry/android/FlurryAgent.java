// Stand-in for com.flurry.android.FlurryAgent (Flurry Analytics, not served by any registry here):
// keeps the API key and the open sessions, and writes each event to the log instead of Flurry's servers.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static String apiKey;
    private static boolean logEnabled;
    private static int sessions;

    private FlurryAgent() {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void onStartSession(Context context, String key) {
        apiKey = key;
        sessions++;
        log("session start " + sessions);
    }

    public static void onEndSession(Context context) {
        if (sessions > 0) {
            sessions--;
        }
        log("session end " + sessions);
    }

    public static void onEvent(String eventId, Map<String, String> parameters) {
        log("event " + eventId + " " + parameters);
    }

    public static void onPageView() {
        log("page view");
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, apiKey + ": " + message);
        }
    }
}
