/*
 * Receives the binding callback for a service whose binder is a SocialServiceBinder and stores the
 * bound service in the static ReaderApplication.socialService field. A disconnect leaves that
 * field unchanged.
 */
package com.ralsavia.reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.reader.service.SocialServiceBinder;

public class ServiceBinderConnection implements ServiceConnection {

    final AppContext application;

    public ServiceBinderConnection(final AppContext application) {
        this.application = application;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast requires a SocialServiceBinder; any other binder throws ClassCastException.
        ReaderApplication.socialService = ((SocialServiceBinder) service).getService();
    }

    /**
     * socialService still points at the last service after a disconnect.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
