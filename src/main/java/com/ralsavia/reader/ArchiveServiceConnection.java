/*
 * Receives the binding callback for a service whose binder is an AdBinder. On connect it stores
 * the bound service in the static ReaderApplication.serviceBinder field and starts it with the
 * application, the current activity and the configuration passed in at construction. A disconnect
 * changes nothing.
 */
package com.ralsavia.reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.reader.advertising.AdBinder;
import com.ralsavia.reader.config.PPConfiguration;

class ArchiveServiceConnection implements ServiceConnection {

    final ReaderApplication application;
    final PPConfiguration task;

    ArchiveServiceConnection(final ReaderApplication application, final PPConfiguration task) {
        this.application = application;
        this.task = task;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        ReaderApplication.serviceBinder = ((AdBinder) service).getService();
        // currentActivity is read when the connection completes, not when the bind was requested,
        // and it may be null by then.
        ReaderApplication.serviceBinder.start(application, ReaderApplication.currentActivity, task);
    }

    /**
     * serviceBinder keeps the last service after a disconnect; TimeoutTask only checks that field
     * for null.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
