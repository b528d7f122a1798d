package com.ralsavia.data.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Handles one configuration update broadcast. It first unregisters itself, so it never handles a
 * second one. It then applies the payload to the AppConfiguration and the ThemeManager, and
 * broadcasts SPApplication.configurationUpdated.
 */
class ConfigUpdateReceiver extends BroadcastReceiver {
    final LocalBroadcastManager broadcastManager;
    final AppConfigLoader loader;

    ConfigUpdateReceiver(AppConfigLoader loader, LocalBroadcastManager broadcastManager) {
        this.loader = loader;
        this.broadcastManager = broadcastManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        broadcastManager.unregisterReceiver(this);

        String configPayload = intent.getStringExtra("FirebaseService.configuration");
        // setConfiguration normalizes and merges the payload but doesn't save it, so the update is
        // lost when the process ends.
        loader.config.setConfiguration(configPayload);
        loader.startupTracker.loadConfiguration(configPayload);

        broadcastManager.sendBroadcast(new Intent("SPApplication.configurationUpdated"));
    }
}
