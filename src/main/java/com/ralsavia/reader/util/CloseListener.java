/*
 * Callback interface with one no-argument method that signals a close.
 */
package com.ralsavia.reader.util;

public interface CloseListener {
    void onClose();
}
