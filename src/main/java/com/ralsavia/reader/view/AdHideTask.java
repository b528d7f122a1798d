/*
 * Runnable that asks the ad view to refresh immediately, passing a delay of zero.
 */
package com.ralsavia.reader.view;

class AdHideTask implements Runnable {

    final PPAdView owner;
    final PPAdView adView;

    AdHideTask(PPAdView view, PPAdView adView) {
        owner = view;
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.scheduleRefresh(0);
    }

}
