package com.ralsavia.reader.service.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.content.LocalBroadcastManager;

import com.firebase.client.ValueEventListener;

/**
 * This receiver waits for a firebase configuration update and then
 * binds to the service to listen on the given path.
 */
public class FirebaseConfigReceiver extends BroadcastReceiver
{
    /**
     * Cleared by disconnect, so a broadcast arriving later cannot bind again.
     */
    private Context context;
    FirebaseService service;
    final String path;
    final ValueEventListener listener;
    private ServiceConnection connection;

    public FirebaseConfigReceiver(Context context, String path, ValueEventListener listener)
    {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context appContext, Intent intent)
    {
        /*
         * This only needs to run once. So unregister ourselves
         * from the broadcast receiver and create a service connection to the service
         * class with which we can talk directly.
         */
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this);
        connection = new FirebaseServiceConnection(this);
        // A null context means disconnect has already run, so nothing is bound.
        if(context != null) {
            context.bindService(new Intent(context, FirebaseService.class), connection , Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Removes the child listener while the service reference is still valid, then unbinds. A
     * second call does not unbind again because the connection is cleared.
     */
    public void disconnect()
    {
        if(service != null)
        {
            service.removeChildListener(listener, path);
        }
        if(connection != null)
        {
            context.unbindService(connection);
        }
        connection = null;
        context = null;
    }
}
