/*
 * One-element list holding "notizie_M300", backing NewsPanelM300Fragment.identifiers.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import java.util.ArrayList;

final class NewsM300IdList extends ArrayList<String> {
    NewsM300IdList() {
        add("notizie_M300");
    }
}
