/*
 * List of the tag names handled by NewsPanel.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import java.util.ArrayList;

final class NewsRowNames extends ArrayList<String> {
    NewsRowNames() {
        add("notizie_M310_rowbig");
    }
}
