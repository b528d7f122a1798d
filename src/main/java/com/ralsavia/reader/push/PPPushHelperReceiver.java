/*
 * Receives GCM broadcasts and hands each one, unchanged, to GcmIntentService under a wake lock. It
 * also starts GCM registration on a background thread through PushRegistrar.
 */
package com.ralsavia.reader.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and forwards them to GcmIntentService; also starts the GCM
 * registration in the background.
 */
public class PPPushHelperReceiver extends WakefulBroadcastReceiver {

    /**
     * Runs PushRegistrar on a new thread because GCM registration blocks on network I/O; each call
     * starts another thread.
     */
    public static void registerInBackground() {
        Thread thread = new Thread(new PushRegistrar());
        thread.start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        forwardToService(context, intent);
    }

    private void forwardToService(Context context, Intent originalIntent) {
        ComponentName serviceComponent = new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName());

        // setComponent returns the same intent, so the service reads the extras and message type
        // exactly as GCM delivered them.
        Intent intent = originalIntent.setComponent(serviceComponent);

        // Keeps the device awake until GcmIntentService calls completeWakefulIntent.
        startWakefulService(context, intent);
    }

}
