/*
 * Describes a two-page news panel of three boxes per page with navigation on. The loaded list is
 * padded with placeholders to at least six items, so both pages are filled. The phone layout puts
 * a news box first on page 1 and last on page 2.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.feed.IssueList;
import com.ralsavia.reader.fragment.contentbox.PlaceholderContentFactory;

import java.util.List;

public class NewsPanel extends AbstractPanelFragment {

    /**
     * Tag names matched by this panel, from NewsRowNames.
     */
    public static final List<String> tags = new NewsRowNames();
    /**
     * Page designs; a third and later page reuse the second layout.
     */
    private final int[] pageLayoutIds = {LayoutIds.panel_m310_page_1, LayoutIds.panel_m310_page_2};
    /**
     * Both pages use the same three container ids, since each page inflates its own view tree.
     */
    private final int[][] elementIds = new int[][]{
            {ViewIds.panel_m310_page_element_1, ViewIds.panel_m310_page_element_2, ViewIds.panel_m310_page_element_3},
            {ViewIds.panel_m310_page_element_1, ViewIds.panel_m310_page_element_2, ViewIds.panel_m310_page_element_3}};

    public static NewsPanel create(GalleryItem galletaItem, int sid, boolean vis) {
        NewsPanel s = new NewsPanel();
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
        // On phones the news box sits at the start of page 1 and the end of page 2; other displays
        // use m310 boxes throughout.
        if(ReaderApplication.getDisplayType() == DisplayMode.DISPLAY_PHONE) {
            return new int[][]{{LayoutIds.content_box_news, LayoutIds.content_box_m310, LayoutIds.content_box_m310},
                    {LayoutIds.content_box_m310, LayoutIds.content_box_m310, LayoutIds.content_box_news}};
        }
        return new int[][]{{LayoutIds.content_box_m310, LayoutIds.content_box_m310, LayoutIds.content_box_m310},
                {LayoutIds.content_box_m310, LayoutIds.content_box_m310, LayoutIds.content_box_m310}};
    }

    @Override
    protected boolean hasNavigation() {
        return true;
    }

    @Override
    protected boolean isFullScreenContent() {
        return false;
    }

    @Override
    protected int getLayoutId() {

        // Split limit of 3 + 3 - 1 = 5: page 0 adds 3, page 1 reaches 6 > 5, so page 1 is the
        // break page with breakOffset 3 - (6 - 5) = 2, its third box.
        int ids = 0;
        int[][] layoutIds = getElementIds();
        if (layoutIds != null) {
            for (int i = 0; i < layoutIds.length; i++) {
                ids += layoutIds[i].length;
            }
            ids--;
        } else {
            ids = -1;
        }
        return ids;
    }

    @Override
    protected int getBackgroundColor2() {
        return 0;
    }

    @Override
    protected IssueList getFileReader() {
        // The list returned by the parent is extended in place with placeholders from a fresh
        // factory.
        IssueList pages = super.getFileReader();

        PlaceholderContentFactory nextPagePlaceholderSource = new PlaceholderContentFactory(getSectionId());
        // Padding to six fills both three-box pages; with only two items getCount would report a
        // single page, with six it reports two.
        while(pages.size() < 6){
            pages.add(nextPagePlaceholderSource.nextPlaceholder());
        }

        return pages;
    }

}
