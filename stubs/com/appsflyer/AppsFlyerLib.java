// Stand-in for com.appsflyer.AppsFlyerLib (old static AppsFlyer API, not served by any registry here):
// keeps the dev key and currency, and writes each tracking call to the log instead of AppsFlyer's servers.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";

    private static String appsFlyerKey;
    private static boolean useHttpFallback;
    private static String currencyCode;

    public static void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    public static void setUseHTTPFalback(boolean useHttp) {
        useHttpFallback = useHttp;
    }

    public static void setCurrencyCode(String code) {
        currencyCode = code;
    }

    public static void sendTracking(Context context) {
        Log.d(TAG, appsFlyerKey + ": launch " + context.getPackageName());
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Log.d(TAG, appsFlyerKey + ": event " + eventName + " " + eventValue + " " + currencyCode);
    }
}
