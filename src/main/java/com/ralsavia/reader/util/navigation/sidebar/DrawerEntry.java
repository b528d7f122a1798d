/*
 * Shared contract for sidebar rows; isHeader tells headers from clickable section rows.
 */
package com.ralsavia.reader.util.navigation.sidebar;

interface DrawerEntry
{
	// Header rows/Items
    String getTitle();
    String getSubtitle();
    boolean isHeader();
}
