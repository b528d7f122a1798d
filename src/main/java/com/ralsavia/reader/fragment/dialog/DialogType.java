package com.ralsavia.reader.fragment.dialog;

/**
 * The dialogs DialogHelper can show.
 */
public enum DialogType {
    WAITING_DIALOG,
    SIMPLE_OK
}
