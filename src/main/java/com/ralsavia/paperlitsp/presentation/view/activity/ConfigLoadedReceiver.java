/*
 * Handles the first configuration-loaded broadcast for a BaseConfigActivity: it unregisters
 * itself, marks the shared configuration initialized, then passes the broadcast's extras to
 * onConfigurationLoaded.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class ConfigLoadedReceiver extends BroadcastReceiver {
    final BaseConfigActivity activity;

    ConfigLoadedReceiver(BaseConfigActivity baseConfigActivity) {
        activity = baseConfigActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first makes this a one-shot receiver, so a later loaded broadcast cannot
        // call onConfigurationLoaded a second time.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        activity.configuration.markInitialized();
        activity.onConfigurationLoaded(intent.getExtras());
    }

}
