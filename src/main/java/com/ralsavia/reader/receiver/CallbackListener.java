/*
 * Callback that CallbackReceiver invokes, with no arguments, for each broadcast.
 */
package com.ralsavia.reader.receiver;

public interface CallbackListener {
    void onNotified();
}
