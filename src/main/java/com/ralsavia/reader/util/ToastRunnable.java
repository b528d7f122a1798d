/*
 * Runnable that shows a toast for a string resource id and duration. It gets the application
 * context only when it runs.
 */
package com.ralsavia.reader.util;

import android.widget.Toast;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;

/**
 * Runnable implementation used to show a Toast message
 */
final class ToastRunnable implements Runnable {

    final int messageResId;

    final int duration;

    ToastRunnable(int messageResId, int duration) {
        this.messageResId = messageResId;
        this.duration = duration;
    }

    @Override
    public void run() {
        AppContext app = ReaderApplication.getInstance();
        // Toast.makeText needs a thread with a Looper, so run this on such a thread.
        Toast.makeText(app.getApplicationContext(), messageResId, duration).show();
    }
}
