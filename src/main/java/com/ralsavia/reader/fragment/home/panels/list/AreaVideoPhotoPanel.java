/*
 * Describes a single-page panel of six boxes with page splitting turned off; boxes use icon
 * layouts on phones and generic uncaptioned layouts elsewhere.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryItem;

import java.util.List;

public class AreaVideoPhotoPanel extends AbstractPanelFragment {

    /**
     * Tag names matched by this panel, from AreaVideoPhotoNames.
     */
    public static final List<String> tags = new AreaVideoPhotoNames();
    /**
     * One page design with six containers, so every page in the pager takes six list items.
     */
    private final int[][] elementIds = new int[][]{
            {ViewIds.panel_m100_areavideo_areaphoto_element_1, ViewIds.panel_m100_areavideo_areaphoto_element_2, ViewIds.panel_m100_areavideo_areaphoto_element_3, ViewIds.panel_m100_areavideo_areaphoto_element_4, ViewIds.panel_m100_areavideo_areaphoto_element_5, ViewIds.panel_m100_areavideo_areaphoto_element_6}};

    /**
     * Builds the panel and stores its arguments through initArguments.
     */
    public static AreaVideoPhotoPanel create(GalleryItem galletaItem, int sid, boolean vis) {
        AreaVideoPhotoPanel s = new AreaVideoPhotoPanel();
        initArguments(galletaItem, sid, vis, s);
        return s;
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[]{LayoutIds.panel_m100_areavideo_areaphoto};
    }

    @Override
    protected int[][] getElementIds() {
        return elementIds;
    }

    @Override
    protected int[][] getBoxIds() {
        // Phones get the icon box layout; every other display type gets the generic layout without
        // caption.
        if(ReaderApplication.getDisplayType() == DisplayMode.DISPLAY_PHONE) {
            return new int[][]{{
                    LayoutIds.content_box_icon,
                    LayoutIds.content_box_icon,
                    LayoutIds.content_box_icon,
                    LayoutIds.content_box_icon,
                    LayoutIds.content_box_icon,
                    LayoutIds.content_box_icon,
            }};
        }
        return new int[][]{{
                LayoutIds.content_box_generic_without_caption,
                LayoutIds.content_box_generic_without_caption,
                LayoutIds.content_box_generic_without_caption,
                LayoutIds.content_box_generic_without_caption,
                LayoutIds.content_box_generic_without_caption,
                LayoutIds.content_box_generic_without_caption,

        }};
    }

    @Override
    protected boolean hasNavigation() {
        // Returning false turns off the split in PanelPageSource, so no page is a banner page.
        return false;
    }

    @Override
    protected boolean isFullScreenContent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Used as the split box limit, which is ignored here because splitting is off.
        return -1;
    }

    @Override
    protected int getBackgroundColor2() {
        return -16777216;
    }

}
