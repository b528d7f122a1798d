/*
 * Forwards the end of one overlay's visibility update to the stack's shared countdown by
 * decrementing it once per result; the stored owner is not read here.
 */
package com.ralsavia.reader.folio;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.util.CountdownCallback;

class ContentStackCallback implements Callback<Object> {
    final ContentStackData owner;
    final CountdownCallback counter;
    
    ContentStackCallback(final ContentStackData owner, final CountdownCallback counter) {
        this.owner = owner;
        this.counter = counter;
    }
    
    @Override
    public void onResult(final Object item) {
        this.counter.decrement();
    }
}
