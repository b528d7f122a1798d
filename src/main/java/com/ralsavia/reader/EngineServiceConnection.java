package com.ralsavia.reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.reader.service.DownloadServiceBinder;

/**
 * Stores the download service on the application once it is bound.
 */
class EngineServiceConnection implements ServiceConnection {

    final ReaderApplication application;

    EngineServiceConnection(final ReaderApplication application) {
        this.application = application;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName,
     * android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast requires the service to return a DownloadServiceBinder; any other binder throws
        // ClassCastException.
        DownloadServiceBinder binder = (DownloadServiceBinder) service;
        application.downloadService = binder.getService();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
