package com.ralsavia.reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.reader.service.ViewServiceBinder;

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
        // The cast requires the service to return a ViewServiceBinder; any other binder throws
        // ClassCastException.
        ViewServiceBinder binder = (ViewServiceBinder) service;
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
