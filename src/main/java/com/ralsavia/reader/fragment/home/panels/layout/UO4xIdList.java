/*
 * One-element list holding "notizie_UO4x-videowall", backing UO4xPanelFragment.identifiers.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import java.util.ArrayList;

final class UO4xIdList extends ArrayList<String> {
    UO4xIdList() {
        add("notizie_UO4x-videowall");
    }
}
