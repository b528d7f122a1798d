// Stand-in for com.webtrekk.android.tracking.Webtrekk (old Webtrekk SDK 3.x, not served by any registry here):
// keeps the server, track id and the started activities, and writes each action to the log instead of sending it.
package com.webtrekk.android.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Logs activity and action events only when logging is enabled, and sends nothing, unlike the real
 * SDK, which sends them to the tracking server; the stored context and send delay are never read.
 */
public final class Webtrekk {

    private static final String TAG = "Webtrekk";

    private static Context context;
    private static String serverUrl;
    private static String trackId;
    private static boolean loggingEnabled;
    private static int sendDelay;
    private static int startedActivities;

    private Webtrekk() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void setTrackId(String id) {
        trackId = id;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setSendDelay(int seconds) {
        sendDelay = seconds;
    }

    public static void activityStart(Activity activity) {
        startedActivities++;
        log("activity start " + activity.getClass().getSimpleName());
    }

    public static void activityStop(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        log("activity stop " + activity.getClass().getSimpleName());
    }

    public static void trackAction(String prefix, String action, HashMap<String, String> parameters) {
        log("action " + prefix + "." + action + " " + parameters);
    }

    private static void log(String message) {
        if (loggingEnabled) {
            Log.d(TAG, serverUrl + " " + trackId + ": " + message);
        }
    }
}
