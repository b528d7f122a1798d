package com.ralsavia.reader.service;

import android.os.Binder;

/**
 * Same-process binder that hands clients the ViewService itself.
 */
public class ViewServiceBinder extends Binder {
    private final ViewService service;

    public ViewServiceBinder(ViewService service) {
        this.service = service;
    }

    public ViewService getService() {
        return service;
    }
}
