package com.ralsavia.data.model;

import android.content.Context;

import android.support.v7.app.AlertDialog;

import com.ralsavia.api.R;

/**
 * Builds and shows an alert with the error title and the configuration error message. Its single
 * OK button is handled by ConfigErrorDialogListener, which reports the error by local broadcast.
 */
class ConfigErrorTask implements Runnable {
    final AppConfigLoader loader;
    /**
     * Used both to build the dialog and, through the listener, to get the LocalBroadcastManager.
     */
    final Context context;

    ConfigErrorTask(AppConfigLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.error));
        builder.setMessage(context.getString(R.string.configuration_error_msg));
        builder.setPositiveButton(context.getString(R.string.ok), new ConfigErrorDialogListener(this));
        builder.show();
    }
}
