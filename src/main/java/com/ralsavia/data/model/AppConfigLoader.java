/*
 * startLoading hands a ConfigLoadTask to the TaskExecutor. That task fetches and applies the
 * remote configuration, then calls back into loadConfig, startFirebaseService or showConfigError.
 * showConfigError posts a ConfigErrorTask through the TaskRunner. startFirebaseService registers a
 * ConfigUpdateReceiver before starting FirebaseService, so the receiver is listening before the
 * service runs.
 */
package com.ralsavia.data.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.api.R;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.service.firebase.FirebaseService;
import com.ralsavia.reader.util.PPUtilities;

/**
 * Loads the app configuration in the background and listens for configuration updates.
 */
public class AppConfigLoader {
    /**
     * These fields are package-private because ConfigLoadTask and ConfigUpdateReceiver read them
     * directly.
     */
    AppConfiguration config;
    RalsaviaApiService authManager;
    SocialSessionListener dataManager;
    private final TaskExecutor scheduler;
    private TaskRunner runner;
    ThemeManager startupTracker;

    public AppConfigLoader(
        AppConfiguration config,
        RalsaviaApiService authManager,
        SocialSessionListener dataManager,
        TaskExecutor scheduler,
        TaskRunner runner,
        ThemeManager startupTracker
    ) {
        this.config = config;
        this.authManager = authManager;
        this.dataManager = dataManager;
        this.scheduler = scheduler;
        this.runner = runner;
        this.startupTracker = startupTracker;
    }

    public void startLoading(Context context) {
        scheduler.execute(new ConfigLoadTask(this, context));
    }

    /**
     * Asks the auth service whether this device id and bundle id belong to an app previewer, and
     * stores the answer as preview mode. A failure is only printed, and preview mode keeps its
     * previous value, which is false unless set earlier.
     */
    final void loadConfig(Context context) {
        try {
            boolean isAppPreviewer = authManager.verifyCredentials(
                PPUtilities.getDeviceId2(context), context.getResources().getString(R.string.ralsavia_bundle_id)
            );
            config.setPreviewMode(isAppPreviewer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only posts the task. The dialog is built when the runner executes ConfigErrorTask.
     */
    final void showConfigError(final Context context) {
        runner.post(new ConfigErrorTask(this, context));
    }

    public void startFirebaseService(Context context, String firebaseEndpoint) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        ConfigUpdateReceiver configUpdateReceiver = new ConfigUpdateReceiver(this, localBroadcastManager);

        // Only intents with this action reach the receiver. The receiver unregisters itself after
        // the first one, so each later update needs a new registration.
        IntentFilter intentFilter = new IntentFilter("FirebaseService.configurationUpdate");
        localBroadcastManager.registerReceiver(configUpdateReceiver, intentFilter);

        Intent intent = new Intent(context, FirebaseService.class);
        // The endpoint passes through replaceParameters before it becomes the intent's data URI.
        intent.setData(Uri.parse(PPUtilities.replaceParameters(firebaseEndpoint)));
        context.startService(intent);
    }

    /**
     * Reads the isAppPreviewer value from the platform section. This is separate from the
     * previewMode flag that loadConfig sets.
     */
    public boolean isPreviewer() {
        return config.isPreviewer();
    }
}
