package com.ralsavia.data.model;

import android.content.Context;

import android.support.v7.a.af;

import com.ralsavia.api.R;

/**
 * Builds the dialog from the error and configuration_error_msg strings. The ok handler sends the
 * error broadcast.
 */
class ConfigErrorTask implements Runnable {
    final AppConfigLoader loader;
    final Context context;

    ConfigErrorTask(AppConfigLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        af builder = new af(context);
        builder.a(context.getString(R.string.error));
        builder.b(context.getString(R.string.configuration_error_msg));
        builder.a(context.getString(R.string.ok), new ConfigErrorDialogListener(this));
        builder.b();
    }
}
