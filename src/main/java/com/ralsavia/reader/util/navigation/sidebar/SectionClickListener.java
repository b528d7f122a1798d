/*
 * Callback that receives the target of a chosen section.
 */
package com.ralsavia.reader.util.navigation.sidebar;

public interface SectionClickListener {
    void openSection(String panelId);
}
