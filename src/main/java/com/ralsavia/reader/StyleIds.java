package com.ralsavia.reader;

/**
 * A class object containing application's style resource ids.
 */
public final class StyleIds {
    public static final int PPTheme_TwitterDialog = R.style.PPTheme_TwitterDialog;
    public static final int Theme_Base_AppCompat_NoActionBar = R.style.Theme_Base_AppCompat_NoActionBar;
}
