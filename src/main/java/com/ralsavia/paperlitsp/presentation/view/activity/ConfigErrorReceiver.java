/*
 * Closes the BaseConfigActivity it holds as soon as a configuration-error broadcast arrives. The
 * broadcast's contents are ignored, and the receiver is registered only while the activity is
 * resumed.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConfigErrorReceiver extends BroadcastReceiver {
    final BaseConfigActivity activity;

    ConfigErrorReceiver(BaseConfigActivity baseConfigActivity) {
        activity = baseConfigActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }

}
