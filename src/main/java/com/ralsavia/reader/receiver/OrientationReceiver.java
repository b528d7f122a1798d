/*
 * Reports the device orientation to the listener on each broadcast, reduced to landscape or
 * portrait.
 */
package com.ralsavia.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public class OrientationReceiver extends BroadcastReceiver {

    private OrientationListener listener;

    public OrientationReceiver(OrientationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the current resource configuration, not the intent, so the broadcast's content
        // does not matter. Any value other than landscape, including undefined, is reported as
        // portrait.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listener.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            listener.onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
        }
    }
}
