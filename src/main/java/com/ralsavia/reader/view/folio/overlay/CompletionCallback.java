package com.ralsavia.reader.view.folio.overlay;

/**
 * Told when an overlay action or transition has finished.
 */
public interface CompletionCallback {

    void onComplete();
}
