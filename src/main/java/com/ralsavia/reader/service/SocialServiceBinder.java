package com.ralsavia.reader.service;

import android.os.Binder;

/**
 * Same-process binder that hands clients the SocialService itself.
 */
public class SocialServiceBinder extends Binder {
    private final SocialService service;

    public SocialServiceBinder(SocialService service) {
        this.service = service;
    }

    public SocialService getService() {
        return service;
    }
}
