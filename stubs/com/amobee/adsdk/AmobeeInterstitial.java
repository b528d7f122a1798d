// Stand-in for com.amobee.adsdk.AmobeeInterstitial (Amobee Ad SDK, not served by any registry here):
// no ad network answers here, so each interstitial request reports "no interstitial" to the listener.
package com.amobee.adsdk;

import android.os.Handler;
import android.os.Looper;

public class AmobeeInterstitial {

    private IAmobeeInterstitialListener listener;

    public void setListener(IAmobeeInterstitialListener listener) {
        this.listener = listener;
    }

    public void getInterstitial(String adSpace) {
        final IAmobeeInterstitialListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.interstitialFailed();
                }
            });
        }
    }
}
