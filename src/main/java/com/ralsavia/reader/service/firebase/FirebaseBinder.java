package com.ralsavia.reader.service.firebase;

import android.os.Binder;

/**
 * Gives in-process clients the service instance directly, so no IPC interface is needed.
 */
public class FirebaseBinder extends Binder
{
    private final FirebaseService service;

    public FirebaseBinder(FirebaseService service)
    {
        this.service = service;
    }
    /**
     * Get the firebase service instance
     * @return The instance
     */
    public FirebaseService getService()
    {
        return service;
    }
}
