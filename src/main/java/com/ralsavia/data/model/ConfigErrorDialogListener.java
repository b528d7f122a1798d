/*
 * Handles the OK button of the configuration error dialog. It broadcasts
 * SPApplication.configurationError through LocalBroadcastManager, using the context held by the
 * ConfigErrorTask, then dismisses the dialog.
 */
package com.ralsavia.data.model;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class ConfigErrorDialogListener implements DialogInterface.OnClickListener {
    final ConfigErrorTask task;

    ConfigErrorDialogListener(ConfigErrorTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(task.context);
        localBroadcastManager.sendBroadcast(new Intent("SPApplication.configurationError"));
        dialogInterface.dismiss();
    }
}
