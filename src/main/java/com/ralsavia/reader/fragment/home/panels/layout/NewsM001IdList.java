/*
 * One-element list holding "notizie_M001_opening", backing NewsPanelM001Fragment.identifiers.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import java.util.ArrayList;

final class NewsM001IdList extends ArrayList<String> {
    NewsM001IdList() {
        add("notizie_M001_opening");
    }
}
