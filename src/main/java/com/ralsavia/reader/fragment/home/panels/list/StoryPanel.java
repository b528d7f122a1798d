/*
 * Describes a panel with a single four-box page design and page splitting turned off; every page
 * takes four items.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryItem;

import java.util.List;

public class StoryPanel extends AbstractPanelFragment {

    public static final List<String> tags = new StoryNames();
    /**
     * A single design, so every page of the pager reuses these four containers.
     */
    private final int[][] elementIds = new int[][]{{
            ViewIds.panel_m500_page_element_1,
            ViewIds.panel_m500_page_element_2,
            ViewIds.panel_m500_page_element_3,
            ViewIds.panel_m500_page_element_4
    }};

    public static StoryPanel create(GalleryItem galletaItem, int sid, boolean vis) {
        StoryPanel s = new StoryPanel();
        initArguments(galletaItem, sid, vis, s);
        return s;
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[]{LayoutIds.panel_m500_page};
    }

    @Override
    protected int[][] getElementIds() {
        return elementIds;
    }

    @Override
    protected int[][] getBoxIds() {
        // Four identical box layouts, one per container.
        return new int[][]{{
                LayoutIds.content_box_generic_m500,
                LayoutIds.content_box_generic_m500,
                LayoutIds.content_box_generic_m500,
                LayoutIds.content_box_generic_m500
        }};
    }

    @Override
    protected boolean hasNavigation() {
        // No split, so no page carries a banner.
        return false;
    }

    @Override
    protected boolean isFullScreenContent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected int getBackgroundColor2() {
        return 0;
    }

}
