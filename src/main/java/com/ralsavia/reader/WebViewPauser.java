/*
 * Pauses WebView timers by creating a throwaway WebView on the application instance and calling
 * pauseTimers. That call affects every WebView in the process, not just this one.
 */
package com.ralsavia.reader;

import android.content.Context;
import android.webkit.WebView;

class WebViewPauser implements Runnable {
    final TimeoutTask task;

    WebViewPauser(final TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A WebView must be created on the main thread, which is why TimeoutTask posts this
        // runnable there.
        WebView v = new WebView((Context) ReaderApplication.instance);
        v.pauseTimers();
    }
}
