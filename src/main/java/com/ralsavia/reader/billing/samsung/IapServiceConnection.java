/*
 * Receives bind and unbind events for the IAP service and records them on the shared IapManager as
 * the connector interface and a connection state, 1 for connected and 0 for not. After a bind
 * attempt it reports a result code to the BindListener, 0 for success and 2 otherwise.
 */
package com.ralsavia.reader.billing.samsung;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

// Auxiliary class to handle service connection
class IapServiceConnection implements ServiceConnection {
    
    final IapManager iapManager;
    final BindListener callback;
    
    
    IapServiceConnection(IapManager iapManager, BindListener callback) {
        this.iapManager = iapManager;
        this.callback = callback;
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(IapManager.TAG, "IAP Service Disconnected...");
        // Resets all three shared fields, so the manager no longer holds the lost binder or its
        // connector.
        iapManager.connectionState = 0;
        iapManager.iapService = null;
        iapManager.serviceHandle = null;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        iapManager.iapService = com.sec.android.iap.IAPConnector.Stub.asInterface(service);
        // The state becomes 1 only when the stub conversion yields an interface and a listener is
        // present.
        if (iapManager.iapService != null && callback != null) {
            iapManager.connectionState = 1;
            callback.onBindResult(0);
        } else {
            iapManager.connectionState = 0;
            callback.onBindResult(2);
        }
    }
}
