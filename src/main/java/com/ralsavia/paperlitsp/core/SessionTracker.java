package com.ralsavia.paperlitsp.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralsavia.data.model.AppConfigLoader;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.reader.util.debug.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts a session on the first resume and ends it 2000 ms after a pause, unless a resume cancels
 * the timer first.
 */
public class SessionTracker implements Application.ActivityLifecycleCallbacks {

    private TimerTask endTask;
    private Timer endTimer;

    AppConfigLoader sessionStarter;
    AppConfiguration settings;

    volatile boolean sessionStarted = false;

    public SessionTracker() {
        Injector.inject(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cancelling here keeps the session alive when the next activity resumes within 2000 ms of
        // the previous pause.
        if (endTimer != null) {
            endTimer.cancel();
        }

        // A session starts at most once until SessionEndTask clears the flag, and previewer
        // configurations never start one. settings is injected by the constructor.
        if (!sessionStarted && !settings.isPreviewer()) {
            Logger.debug("Session started in activity " + activity.toString());
            sessionStarted = true;
            sessionStarter.startLoading(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A fresh Timer replaces any pending one, so only the latest pause can end the session.
        if (endTimer != null) {
            endTimer.cancel();
        }
        endTask = new SessionEndTask(this);

        endTimer = new Timer();
        // We will give the new activity some time to create its session, if no new one is created the session has expired
        endTimer.schedule(endTask, 2000);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
