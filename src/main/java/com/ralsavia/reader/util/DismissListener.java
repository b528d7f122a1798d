/*
 * Callback interface with one no-argument method that signals a dismissal.
 */
package com.ralsavia.reader.util;

public interface DismissListener {
    void onDismiss();
}
