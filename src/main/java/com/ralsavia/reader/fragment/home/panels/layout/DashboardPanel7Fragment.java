/*
 * Seven-container dashboard panel on the panel_dashboard_7 layout. Every container gets the
 * captioned generic content box, content is full-screen on black, and the banner slot is the
 * seventh container. Because hasNavigation is true only at position 1, requestBanner asks for a
 * banner only at that position.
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
public class DashboardPanel7Fragment extends BasePanelFragment {

    /**
     * Holds only "dashboard7".
     */
    public static final List<String> identifiers = new Dashboard7IdList();

    /**
     * Seven containers. Order matters: the last entry is the slot whose index getLayoutId returns
     * and where onFragmentCreated puts the banner.
     */
    private final int[] elementIds = {
            ViewIds.panel_dashboard_element_1,
            ViewIds.panel_dashboard_element_2,
            ViewIds.panel_dashboard_element_3,
            ViewIds.panel_dashboard_element_4,
            ViewIds.panel_dashboard_element_5,
            ViewIds.panel_dashboard_element_6,
            ViewIds.panel_dashboard_element_7};

    /**
     * Builds the fragment and stores item, position and orientation flag through initArguments.
     */
    public static DashboardPanel7Fragment newInstance(GalleryItem item, int position,
            boolean changeOrientationAllow) {
        DashboardPanel7Fragment panel = new DashboardPanel7Fragment();
        initArguments(item, position, changeOrientationAllow, panel);
        return panel;
    }

    @Override
    protected int getLayoutId2() {
        return LayoutIds.panel_dashboard_7;
    }

    @Override
    protected int[] getElementIds() {
        return elementIds;
    }

    /**
     * The elementId is not consulted, so every container gets the same box.
     */
    @Override
    public int getPlaceholderIndex(int elementId) {
        return LayoutIds.content_box_generic_with_caption;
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
     * Seven ids give 6, the index of panel_dashboard_element_7.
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
