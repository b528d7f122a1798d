/*
 * Reopens the app's main activity from a notification when no activity of the app is in the
 * foreground, and does nothing when one is.
 */
package com.ralsavia.reader.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralsavia.reader.ReaderApplication;

/**
 * <p>
 * This class relaunches the App when no activity is currently running.
 * </p>
 */
public class PPResumeAppFromNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null current activity is taken to mean no activity of the app is running.
        final Activity currentActivity = ReaderApplication.getCurrentActivity();

        // A null intent stops the service; the intent != null check below keeps the launch from
        // running in that case.
        if (intent == null) {
            stopSelf();
        }

        if (currentActivity == null && intent != null) {
            // -- launch app from notification
            final Intent appintent = new Intent(getApplication(),
                    ReaderApplication.getMainActivityClass());
            appintent.setAction(Intent.ACTION_MAIN);
            // Flags the launch with this extra so the main activity can read it.
            appintent.putExtra("PPApplication.launchAppFromNotification", true);
            appintent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Starting an activity from a Service context requires a new task.
            appintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(appintent);
        }

        // Returns the default start mode from Service for every intent.
        return super.onStartCommand(intent, flags, startId);
    }
}
