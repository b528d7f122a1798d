/*
 * Reacts to a data-connection change. It resets the application context, then shows an offline
 * toast if the "notifications-offline" setting is "true" and the app is not downloading. Finally
 * it sends a local broadcast: the went-online action, after starting a background refresh of the
 * PDF page cache, or the went-offline action. isDownloading(), read after reset(), decides which
 * branch runs.
 */
package com.ralsavia.reader.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.PPConfiguration;

/**
 * The receiver for changes in the data connection.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static final String APPLICATION_WENT_ONLINE = "com.ralsavia.reader.PPConnectionChangeReceiver.applicationWentOnline";
    private static final String APPLICATION_WENT_OFFLINE = "com.ralsavia.reader.PPConnectionChangeReceiver.applicationWentOffline";

    @Override
    public void onReceive(Context context, Intent intent) {
        
        PPConfiguration defaultConfig;
        defaultConfig = PPConfiguration.getInstance();
        String globalNotificationsOnOffline;
        globalNotificationsOnOffline = defaultConfig.getValue("notifications-offline");

        String localAction;

        AppContext ralsaviaContext;
        ralsaviaContext = ReaderApplication.getInstance();
        // reset() runs first, so both isDownloading() checks below read the state that follows it.
        ralsaviaContext.reset();
        
        // Calling equalsIgnoreCase on the literal means a missing setting (null) simply shows no
        // toast.
        if (("true".equalsIgnoreCase(globalNotificationsOnOffline)) && !ralsaviaContext.isDownloading()) {
            showOfflineError();
        }
        
        if (ralsaviaContext.isDownloading()) {
            localAction = APPLICATION_WENT_ONLINE;
            flushOfflineQueue();
        } else {
            localAction = APPLICATION_WENT_OFFLINE;
        }

        Intent localEvent = new Intent(localAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(localEvent);
        
    }
    
    
    public static void showOfflineError() {
        PPUtilities.postEvent(StringIds.reader_loadingErrorWhileOffline, Toast.LENGTH_LONG);
    }

    /**
     * Runs the offline flush on a separate low priority thread
     * so that the calling thread is not blocked.
     */
    private static void flushOfflineQueue() {
        
        OfflineFlushTask myTask;
        myTask = new OfflineFlushTask();
        
        Thread myThread;
        myThread = new Thread(myTask);
        // The refresh runs on a new thread at minimum priority, and nothing waits for or joins it.
        myThread.setPriority(Thread.MIN_PRIORITY);
        myThread.start();
        
    }

}
