// Stand-in for com.adobe.adms.measurement.ADMS_Measurement (Adobe/Omniture AppMeasurement 3.x,
// not served by any registry here): one shared instance that keeps its configuration and the current
// activity, and writes each tracked event to the log instead of the tracking server.
package com.adobe.adms.measurement;

import android.app.Activity;
import android.util.Log;

import java.util.Hashtable;

public class ADMS_Measurement {

    private static final String TAG = "ADMS_Measurement";
    private static ADMS_Measurement sharedInstance;

    private String reportSuiteIDs;
    private String trackingServer;
    private boolean ssl;
    private boolean offlineTrackingEnabled;
    private Activity activity;

    private ADMS_Measurement() {
    }

    public static synchronized ADMS_Measurement sharedInstance(Activity activity) {
        if (sharedInstance == null) {
            sharedInstance = new ADMS_Measurement();
        }
        return sharedInstance;
    }

    public static synchronized ADMS_Measurement sharedInstance() {
        return sharedInstance(null);
    }

    public void configureMeasurement(String reportSuiteIDs, String trackingServer) {
        this.reportSuiteIDs = reportSuiteIDs;
        this.trackingServer = trackingServer;
    }

    public void setSSL(boolean ssl) {
        this.ssl = ssl;
    }

    public void setOfflineTrackingEnabled(boolean enabled) {
        this.offlineTrackingEnabled = enabled;
    }

    public void startActivity(Activity activity) {
        this.activity = activity;
    }

    public void stopActivity() {
        this.activity = null;
    }

    public void trackEvents(String events, Hashtable<String, Object> contextData) {
        Log.d(TAG, (ssl ? "https://" : "http://") + trackingServer + " " + reportSuiteIDs + ": "
                + events + " " + contextData);
    }
}
