package com.ralsavia.reader;

/**
 * A class object containing application's menu ids.
 */
public final class MenuIds {

    public static final int browser_menu;

    static {
        // Assigned here, so callers read it at class initialization instead of inlining it.
        browser_menu = 2131755008;
    }
}
