/*
 * Four-container news panel on panel_m300, not full-screen and on a transparent background, whose
 * choice of content box depends on the display type. As in the M001 panel, the banner slot is the
 * fourth container and hasNavigation is true only while that slot holds no child fragment.
 * requestBanner therefore stops asking once a banner has been placed.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import android.graphics.Color;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.config.GalleryItem;

import java.util.List;

/**
 * A fragment containing a single-page Panel
 * <p/>
 * A simple content-box
 * <p/>
 */
public class NewsPanelM300Fragment extends BasePanelFragment {

    public static final List<String> identifiers = new NewsM300IdList();

    private final int[] elementIds = {
            ViewIds.panel_m300_element_1,
            ViewIds.panel_m300_element_2,
            ViewIds.panel_m300_element_3,
            ViewIds.panel_m300_element_4};

    /**
     * Builds the fragment and stores item, position and orientation flag through initArguments.
     */
    public static NewsPanelM300Fragment newInstance(GalleryItem item, int position,
            boolean changeOrientationAllow) {
        NewsPanelM300Fragment panel = new NewsPanelM300Fragment();
        initArguments(item, position, changeOrientationAllow, panel);
        return panel;
    }

    @Override
    protected int getLayoutId2() {
        return LayoutIds.panel_m300;
    }

    @Override
    protected int[] getElementIds() {
        return elementIds;
    }

    /**
     * Starts from the light generic box. On a tablet, the first container gets the large news box
     * and the others get the m001 news box. On any other display type, every container gets the
     * light generic box.
     */
    @Override
    public int getPlaceholderIndex(int elementId) {
        DisplayMode modalità = ReaderApplication.getDisplayType();
        int contentId = LayoutIds.content_box_generic_light;

        if (elementId != ViewIds.panel_m300_element_1) {
            if (modalità == DisplayMode.DISPLAY_TABLET) {
                contentId = LayoutIds.content_box_news_m001;
            } else {
                contentId = LayoutIds.content_box_generic_light;
            }
        }

        // The two checks are mutually exclusive: the first covers every container except
        // panel_m300_element_1, and this one covers only panel_m300_element_1.
        if (elementId == ViewIds.panel_m300_element_1) {
            if (modalità == DisplayMode.DISPLAY_TABLET) {
                contentId = LayoutIds.content_box_news_large;
            } else {
                contentId = LayoutIds.content_box_generic_light;
            }
        }

        return contentId;
    }

    @Override
    protected boolean hasNavigation() {
        // Index 3 picks panel_m300_element_4, so this is false once a banner sits there.
        int[] idList = getElementIds();
        int lastId = getLayoutId();
        return this.getChildFragmentManager().findFragmentById(idList[lastId]) == null;
    }

    @Override
    protected boolean isFullScreenContent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return elementIds.length - 1;
    }

    @Override
    protected int getBackgroundColor2() {
        return Color.TRANSPARENT;
    }
}
