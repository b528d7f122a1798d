/*
 * Posted to the main thread by ArchiveUrlProvider.buildUrl when there is no user profile. It shows
 * a server error alert with an OK button on the current activity, and does nothing if no activity
 * is current.
 */
package com.ralsavia.reader.archive;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.util.PPUtilities;

/**
 * Mostra un avviso di errore del server sull'activity corrente.
 */
class ServerErrorNotifier implements Runnable {
    
    final ArchiveUrlProvider owner;

    ServerErrorNotifier(ArchiveUrlProvider that) {
        this.owner = that;
    }

    @Override
    public void run() {

        final Activity sourceActivity = ReaderApplication.getCurrentActivity();
        if (sourceActivity != null) {
            PPUtilities.showAlert((Context)sourceActivity, StringIds.server_error,
                    StringIds.ok);
        }
    }
    
};
