/*
 * Posted to the main thread by PdfSizeChecker, it shows the prepared size warning as a long toast,
 * using the application object as the Context.
 */
package com.ralsavia.reader.util.pdfcache;

import android.content.Context;
import android.widget.Toast;

import com.ralsavia.reader.AppContext;

class ToastRunnable implements Runnable {
    final PdfSizeChecker parent;
    final AppContext activity;
    final String message;

    ToastRunnable(PdfSizeChecker parent, AppContext activity, String message) {
        this.parent = parent;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText((Context)this.activity, this.message, Toast.LENGTH_LONG).show();
    }
}
