package com.ralsavia.data.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralsavia.reader.activity.PPSignInActivity;

/**
 * Runs the configuration load. It restores the saved auth token, fetches either a project-specific
 * or the default configuration, and applies it. On success it either starts FirebaseService for
 * live updates or broadcasts configurationLoaded. If applying fails, it shows the error dialog
 * instead.
 */
class ConfigLoadTask implements Runnable {
    final AppConfigLoader loader;
    final Context context;

    ConfigLoadTask(AppConfigLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        String config;
        SharedPreferences preferences = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        String authToken = preferences.getString(PPSignInActivity.AUTH_TOKEN_KEY, "");
        // An empty or missing token leaves the auth manager's token unchanged.
        if (!TextUtils.isEmpty(authToken)) {
            loader.authManager.setAuthToken(authToken);
        }

        // The presence of the projectId key picks this path, not its value, so a stored empty
        // string still takes it.
        if (preferences.contains("projectId")) {
            loader.dataManager.onSessionReady();
            String projectId = preferences.getString("projectId", "");
            String bundleId = preferences.getString("bundleId", "");
            // The platform values are set before the fetched configuration is applied. They stay
            // in the platform section, which survives rebuildSections.
            loader.config.setSessionToken(projectId);
            loader.config.setApiTokens(bundleId);
            config = loader.authManager.getProjectConfig(projectId);
        } else {
            config = loader.authManager.getConfig();
        }

        // loadConfig runs only after the configuration was applied, so the previewer check is
        // skipped on failure.
        if (loader.config.applyRemoteConfiguration(config)) {
            loader.loadConfig(context);

            String firebaseEndpoint = preferences.getString("FirebaseService.firebaseUrl", "");
            // When a Firebase URL is stored, configurationLoaded is not sent here. Listeners
            // instead get configurationUpdated from ConfigUpdateReceiver once an update arrives.
            if (!TextUtils.isEmpty(firebaseEndpoint)) {
                loader.startFirebaseService(context, firebaseEndpoint);
            } else {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                localBroadcastManager.sendBroadcast(new Intent("SPApplication.configurationLoaded"));
            }
        } else {
            loader.showConfigError(context);
        }
    }
}
