package com.ralsavia.reader.fragment.home;

/**
 * An entry of a section's second-level panel list: the panel's position among the panels (-1 for
 * the section's header entry), its section, its name and its url.
 */
public class SectionItem {

    private final int panelIndex;
    private final String subtitle;
    private final String title;
    private final String url;

    public SectionItem(int panelIndex, String subtitle, String title, String url) {
        this.panelIndex = panelIndex;
        this.subtitle = subtitle;
        this.title = title;
        this.url = url;
    }

    public int getPanelIndex() {
        return panelIndex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
