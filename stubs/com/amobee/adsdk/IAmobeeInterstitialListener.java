// Stand-in for the Amobee Ad SDK's interstitial listener (com.amobee.adsdk, not served by any registry here).
// The project's callers do not show the SDK's listener names; this one carries the only answer the
// stand-in gives: no interstitial.
package com.amobee.adsdk;

public interface IAmobeeInterstitialListener {

    void interstitialFailed();
}
