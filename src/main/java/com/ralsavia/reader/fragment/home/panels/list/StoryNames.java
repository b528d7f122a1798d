/*
 * List of the tag names handled by StoryPanel.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import java.util.ArrayList;

final class StoryNames extends ArrayList<String> {
    StoryNames() {
        add("areastorie_M500");
        add("notizie_M500_4i");
    }
}
