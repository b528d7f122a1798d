package com.ralsavia.reader.util;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

/**
 * Counts down a number of events and notifies the callback once
 * all of them have been reported.
 *
 * @param <TypeOfCallback> The callback type to handle.
 */
public class CountdownCallback<TypeOfCallback> {

    /**
     * Counted down by decrement. The callback fires only on the call that brings it to exactly
     * zero.
     */
    private int remaining;
    private TypeOfCallback callback;

    /**
     * @param remaining The initial number of things to wait for.
     * @param callback The callback to send the completed.
     */
    public CountdownCallback(int remaining, TypeOfCallback callback) {
        this.remaining = remaining;
        this.callback = callback;
    }
    
    /**
     * Report that an event has taken place and that we need to
     * decrement the counter.
     */
    public void decrement()
    {
        // Calls past zero never fire again, and a start of zero never fires because the first call
        // gives -1. Callback types other than Callback and CompletionCallback are ignored;
        // Callback receives a null result.
        this.remaining--;
        if (this.remaining == 0 && this.callback != null) {
            if (this.callback instanceof Callback) {
                ((Callback) this.callback).onResult(null);
            } else if (this.callback instanceof CompletionCallback) {
                ((CompletionCallback) this.callback).onComplete();
            }
        }

    }
    
    

}
