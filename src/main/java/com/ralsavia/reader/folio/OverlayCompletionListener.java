/*
 * Callback handed to each transition listener; whatever result it receives, it counts down the
 * CountdownCallback shared by all listeners for one visibility change.
 */
package com.ralsavia.reader.folio;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.util.CountdownCallback;

class OverlayCompletionListener implements Callback {
    final OverlayData overlay;
    final CountdownCallback counter;

    OverlayCompletionListener(OverlayData overlay, CountdownCallback counter) {
        this.overlay = overlay;
        this.counter = counter;
    }

    @Override
    public void onResult(Object result) {
        counter.decrement();
    }
}
