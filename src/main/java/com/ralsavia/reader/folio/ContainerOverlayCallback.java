/*
 * Adapts one child overlay's visibility callback to a shared countdown: each result, whatever its
 * value, decrements the counter once, and the stored owner is not read here.
 */
package com.ralsavia.reader.folio;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.util.CountdownCallback;

class ContainerOverlayCallback implements Callback<Object> {
    final ContainerOverlayData owner;
    final CountdownCallback counter;
    
    ContainerOverlayCallback(final ContainerOverlayData owner, final CountdownCallback counter) {
        this.owner = owner;
        this.counter = counter;
    }
    
    @Override
    public void onResult(final Object item) {
        this.counter.decrement();
    }
}
