/*
 * When the service connects, this stores the FirebaseService in the owning FirebaseConfigReceiver
 * and attaches the receiver's listener at its path. When the service disconnects, it clears the
 * stored service, so the receiver's disconnect() skips listener removal.
 */
package com.ralsavia.reader.service.firebase;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the firebase service so we can start
 * to watch the children.
 */
class FirebaseServiceConnection implements ServiceConnection
{
    final FirebaseConfigReceiver receiver;

    FirebaseServiceConnection(FirebaseConfigReceiver receiver)
    {
        this.receiver = receiver;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder rawBinder)
    {
        // The cast only holds for the in-process FirebaseBinder.
        FirebaseBinder binder = (FirebaseBinder) rawBinder;
        receiver.service = binder.getService(); 
        receiver.service.addChildListener(receiver.listener ,receiver.path); 
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        receiver.service = null;
    }
}
