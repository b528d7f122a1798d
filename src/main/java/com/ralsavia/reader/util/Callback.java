package com.ralsavia.reader.util;

/**
 * Told once when an asynchronous job on the issue archive has finished.
 */
public interface Callback {

    void onComplete();
}
