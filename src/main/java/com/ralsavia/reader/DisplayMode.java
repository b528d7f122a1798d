/*
 * Two-value enum telling phone display apart from tablet display.
 */
package com.ralsavia.reader;

public enum DisplayMode {
    DISPLAY_PHONE,
    DISPLAY_TABLET
}
