/*
 * Panel on panel_uo4x whose container list depends on the display type: six containers on a
 * tablet, four otherwise. The banner slot also depends on screen orientation. hasNavigation is
 * always true, so requestBanner asks for a banner whenever the chosen list has more than one
 * container. Content is not full-screen and sits on black.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import android.content.res.Configuration;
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
public class UO4xPanelFragment extends BasePanelFragment {

    public static final List<String> identifiers = new UO4xIdList();

    /**
     * Tablet list. The phone list below holds its first four entries in the same order.
     */
    private final int[] elementIdsTablet = {
            ViewIds.panel_uO4x_page_element_1,
            ViewIds.panel_uO4x_page_element_2,
            ViewIds.panel_uO4x_page_element_3,
            ViewIds.panel_uO4x_page_element_4,
            ViewIds.panel_uO4x_page_element_5,
            ViewIds.panel_uO4x_page_element_6};

    private final int[] elementIdsPhone = {
            ViewIds.panel_uO4x_page_element_1,
            ViewIds.panel_uO4x_page_element_2,
            ViewIds.panel_uO4x_page_element_3,
            ViewIds.panel_uO4x_page_element_4,
    };

    /**
     * Builds the fragment and stores item, position and orientation flag through initArguments.
     */
    public static UO4xPanelFragment newInstance(GalleryItem item, int position,
            boolean changeOrientationAllow) {
        UO4xPanelFragment panel = new UO4xPanelFragment();
        initArguments(item, position, changeOrientationAllow, panel);
        return panel;
    }

    @Override
    protected int getLayoutId2() {
        return LayoutIds.panel_uo4x;
    }

    /**
     * The display type is read on every call, so each caller gets the list for the current display
     * type.
     */
    @Override
    protected int[] getElementIds() {
        return ReaderApplication.getDisplayType() == DisplayMode.DISPLAY_TABLET ? elementIdsTablet : elementIdsPhone;
    }

    /**
     * Every container gets the uo4x generic box, except panel_uO4x_page_element_1 on a tablet,
     * which gets the large one.
     */
    @Override
    public int getPlaceholderIndex(int elementId) {
        int contentBox = LayoutIds.content_box_generic_uo4x;
        if (ReaderApplication.getDisplayType() == DisplayMode.DISPLAY_TABLET) {
            if (elementId == ViewIds.panel_uO4x_page_element_1) {
                contentBox = LayoutIds.content_box_uo4x_large;
            }
        }
        return contentBox;
    }

    @Override
    protected boolean hasNavigation() {
        return true;
    }

    @Override
    protected boolean isFullScreenContent() {
        return false;
    }

    /**
     * Landscape takes the last container and portrait takes the one before it. On a tablet,
     * landscape gives 5 (element_6) and portrait gives 4 (element_5); otherwise landscape gives 3
     * (element_4) and portrait gives 2 (element_3).
     */
    @Override
    protected int getLayoutId() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getElementIds().length - 1;
        } else {
            return getElementIds().length - 2;
        }
    }

    @Override
    protected int getBackgroundColor2() {
        return Color.BLACK;
    }
}
