package com.ralsavia.reader.ads.amobee;

import android.util.Log;

import com.amobee.adsdk.IAmobee;

/**
 * Banner listener handed to the Amobee AdManager; a failed ad is only logged, the manager tries
 * again at its refresh interval.
 */
class AmobeeAdListener implements IAmobee {

    @Override
    public void amobeeOnAdFailed() {
        Log.d("Ralsavia", "AmobeeAdPlugin - no ad received");
    }
}
