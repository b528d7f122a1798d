/*
 * Holds integer ids of dialog strings. Two of them are compile-time constants and two are blank
 * finals set in the static block.
 */
package com.ralsavia.reader;

/**
 * A class object containing application's dialog string ids.
 */
public final class DialogStringIds {

    /**
     * As a compile-time constant, this value is copied into calling classes when they compile, so
     * changing it means recompiling them.
     */
    public final static int ra_dialog_bookmarks_delete_n_issues_msg = 2131230720;
    public final static int ra_dialog_bookmarks_delete_n_issues_title = 2131230721;

    /**
     * Assigned in the static block, so it is not a constant expression and cannot serve as a
     * switch case label.
     */
    public final static int ra_dialog_delete_n_issues_msg;
    public final static int ra_dialog_delete_n_issues_title;

    static {
        ra_dialog_delete_n_issues_msg = 2131230722;
        ra_dialog_delete_n_issues_title = 2131230723;
    }
}
