/*
 * The four kinds of publication that a selection callback can report.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

public enum PublicationType {

    MAIN_PUBLICATION, SECONDARY_PUBLICATION, ARCHIVE, BOOKMARK;

}
