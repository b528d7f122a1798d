/*
 * Carries a text view and a string, and is posted to the view's queue so that setText runs on the
 * UI thread.
 */
package com.ralsavia.reader.view.debug;

import android.widget.TextView;

class SetTextRunnable implements Runnable {
    final DebugOverlay owner;
    final TextView view;
    final String text;

    SetTextRunnable(DebugOverlay owner, TextView view, String text) {
        this.owner = owner;
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        view.setText(text);
    }
}
