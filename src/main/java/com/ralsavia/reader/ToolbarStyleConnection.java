/*
 * On service connection it creates a subscription to "ui-toolbar-style" with a
 * ToolbarStyleCallback, stores it on the application and starts it. A disconnect changes nothing.
 */
package com.ralsavia.reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.reader.service.firebase.FirebaseSubscription;

class ToolbarStyleConnection implements ServiceConnection {

    final ReaderApplication application;

    ToolbarStyleConnection(final ReaderApplication application) {
        this.application = application;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // Each connect makes a new subscription and overwrites the stored reference, without
        // stopping an earlier one.
        application.firebaseSubscription = new FirebaseSubscription("ui-toolbar-style", application, new ToolbarStyleCallback(this));
        // Started through the stored field, after the assignment, so the application already holds
        // it when values begin to arrive.
        application.firebaseSubscription.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
