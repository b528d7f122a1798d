/*
 * Four-container dashboard panel on panel_dashboard_2. The first container gets the large generic
 * content box and the other three get the captioned one. Content is full-screen on black and the
 * banner slot is the fourth container. hasNavigation is true only at position 1, so that is the
 * only position for which requestBanner asks for a banner.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import android.graphics.Color;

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
public class DashboardPanel2Fragment extends BasePanelFragment {

    /**
     * Holds only "dashboard2".
     */
    public static final List<String> identifiers = new Dashboard2IdList();

    /**
     * Four containers. The last entry is the slot whose index getLayoutId returns and where
     * onFragmentCreated puts the banner.
     */
    private final int[] elementIds = {
            ViewIds.panel_dashboard_element_1,
            ViewIds.panel_dashboard_element_2,
            ViewIds.panel_dashboard_element_3,
            ViewIds.panel_dashboard_element_4};

    /**
     * Builds the fragment and stores item, position and orientation flag through initArguments.
     */
    public static DashboardPanel2Fragment newInstance(GalleryItem item, int position,
                                                         boolean changeOrientationAllow) {
        DashboardPanel2Fragment panel = new DashboardPanel2Fragment();
        initArguments(item, position, changeOrientationAllow, panel);
        return panel;
    }

    @Override
    public int getLayoutId2() {
        return LayoutIds.panel_dashboard_2;
    }

    @Override
    protected int[] getElementIds() {
        return elementIds;
    }

    /**
     * Starts from the captioned box and switches to the large one only for
     * panel_dashboard_element_1.
     */
    @Override
    public int getPlaceholderIndex(int elementId) {
        int contentBoxId = LayoutIds.content_box_generic_with_caption;

        if(elementId == ViewIds.panel_dashboard_element_1){
            contentBoxId = LayoutIds.content_box_generic_large;
        }

        return contentBoxId;
    }

    @Override
    protected boolean hasNavigation() {
        return getPosition() == 1;
    }

    @Override
    protected boolean isFullScreenContent() {
        return true;
    }

    /**
     * Four ids give 3, the index of panel_dashboard_element_4.
     */
    @Override
    protected int getLayoutId() {
        if (elementIds != null) {
            return elementIds.length - 1;
        }

        return -1;
    }

    @Override
    protected int getBackgroundColor2() {
        return Color.BLACK;
    }
}
