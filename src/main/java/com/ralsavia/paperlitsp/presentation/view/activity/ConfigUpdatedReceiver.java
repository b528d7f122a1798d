/*
 * On each configuration-updated broadcast, marks the activity's configuration initialized and
 * forwards the extras to onConfigurationUpdated. Unlike the loaded receiver, it stays registered
 * and can fire repeatedly.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConfigUpdatedReceiver extends BroadcastReceiver {
    final BaseConfigActivity activity;

    ConfigUpdatedReceiver(BaseConfigActivity baseConfigActivity) {
        activity = baseConfigActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.configuration.markInitialized();
        activity.onConfigurationUpdated(intent.getExtras());
    }

}
