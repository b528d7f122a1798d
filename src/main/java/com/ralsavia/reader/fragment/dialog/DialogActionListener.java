package com.ralsavia.reader.fragment.dialog;

/*
 * DialogActionListener is a generic listener that is used by dialog so the
 * caller can control the state
 */
public interface DialogActionListener {
    /**
     * Each method is called when its button is pressed, just before the dialog closes.
     */
    public void onPositive();
    public void onNegative();
}
