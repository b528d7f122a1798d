/*
 * Single-method listener, called with no arguments to signal that some work has finished.
 */
package com.ralsavia.data.user;

public interface Callback {
    void onComplete();
}
