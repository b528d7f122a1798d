// Stand-in for com.amobee.adsdk.AdManager (Amobee Ad SDK, not served by any registry here): a plain ad
// host that keeps its settings; no ad network answers here, so each ad request reports "no ad" to the listener.
package com.amobee.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdManager {

    private static AdManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Parameters parameters = new Parameters();
    private String serverURL;
    private boolean useInternalBrowser;
    private int refreshInterval;
    private IAmobee listener;

    public static synchronized AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public Parameters parameters() {
        return parameters;
    }

    public void setUseInternalBrowser() {
        this.useInternalBrowser = true;
    }

    public void setRefreshInterval(int seconds) {
        this.refreshInterval = seconds;
    }

    public void setAmobeeListener(IAmobee listener) {
        this.listener = listener;
    }

    public void getAd() {
        final IAmobee target = listener;
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.amobeeOnAdFailed();
                }
            });
        }
    }

    /** The request parameters of the ad calls. */
    public static class Parameters {

        private String adSpace;

        public void setAdSpace(String adSpace) {
            this.adSpace = adSpace;
        }
    }
}
