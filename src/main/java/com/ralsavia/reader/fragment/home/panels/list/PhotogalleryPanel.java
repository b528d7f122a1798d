/*
 * Describes a photo gallery panel whose first page has one box and whose later pages have six,
 * with page splitting turned off.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryItem;

import java.util.List;

public class PhotogalleryPanel extends AbstractPanelFragment {

    /**
     * Tag names matched by this panel, from PhotogalleryNames.
     */
    public static final List<String> tags = new PhotogalleryNames();
    /**
     * The second layout is reused by the third and later pages.
     */
    private final int[] pageLayoutIds = {LayoutIds.panel_m100_page_1, LayoutIds.panel_m100_page_2};
    /**
     * Page 1 has one container and page 2 six, so the first seven items fill two pages and each
     * further six items add a page.
     */
    private final int[][] elementIds = new int[][]{{ViewIds.panel_m100_page_element_1},
            {ViewIds.panel_m100_page_element_1, ViewIds.panel_m100_page_element_2, ViewIds.panel_m100_page_element_3, ViewIds.panel_m100_page_element_4, ViewIds.panel_m100_page_element_5, ViewIds.panel_m100_page_element_6}};

    public static PhotogalleryPanel create(GalleryItem galletaItem, int sid, boolean vis) {
        PhotogalleryPanel s = new PhotogalleryPanel();
        initArguments(galletaItem, sid, vis, s);
        return s;
    }

    @Override
    protected int[] getLayoutIds() {
        return pageLayoutIds;
    }

    @Override
    protected int[][] getElementIds() {
        return elementIds;
    }

    @Override
    protected int[][] getBoxIds() {
        // Box layouts parallel to the element rows: one first-page box, then six second-page
        // boxes.
        return new int[][]{{LayoutIds.content_box_m100_photogallery_page1},
                {LayoutIds.content_box_m100_photogallery_page2, LayoutIds.content_box_m100_photogallery_page2, LayoutIds.content_box_m100_photogallery_page2,
                LayoutIds.content_box_m100_photogallery_page2, LayoutIds.content_box_m100_photogallery_page2, LayoutIds.content_box_m100_photogallery_page2}};
    }

    @Override
    protected boolean hasNavigation() {
        // Splitting is off, so getLayoutId's -1 is never used as a limit.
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
        return -16777216;
    }

}
