/*
 * Receives an overlay's text updates; null signals that the text was cleared.
 */
package com.ralsavia.reader.folio;

public interface OverlayTextListener {
    void onTextChanged(String text);
}
