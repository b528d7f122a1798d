/*
 * Reacts to a toolbar style value. When the current activity is a ReaderActivity, it records that
 * activity's class in pendingActivityClass and finishes the activity; any other value leaves
 * things unchanged.
 */
package com.ralsavia.reader;

import android.app.Activity;

import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.service.firebase.FirebaseValueCallback;

class ToolbarStyleCallback implements FirebaseValueCallback {

    final ToolbarStyleConnection connection;

    ToolbarStyleCallback(final ToolbarStyleConnection service) {
        connection = service;
    }

    @Override
    public void onValue(Object result) {
        // The value itself is not read; only the type of the current activity decides what
        // happens.
        if (ReaderApplication.currentActivity instanceof ReaderActivity) {
            // Recorded before finish(), so the class is available to whatever code reads
            // pendingActivityClass afterwards.
            ReaderApplication.pendingActivityClass = (Class<? extends Activity>) ReaderApplication.currentActivity.getClass();
            ReaderApplication.currentActivity.finish();
        }
    }
}
