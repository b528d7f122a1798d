/*
 * Four-container news panel on panel_m001, not full-screen and on a transparent background. The
 * first container gets the large news box and the others get the m001 news box. Its banner slot is
 * the fourth container, and hasNavigation is true only while no child fragment sits there.
 * requestBanner therefore asks for a banner only while that slot is empty, and onFragmentCreated
 * then fills it.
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
public class NewsPanelM001Fragment extends BasePanelFragment {

    public static final List<String> identifiers = new NewsM001IdList();

    private final int[] elementIds = {
            ViewIds.panel_m001_element_1,
            ViewIds.panel_m001_element_2,
            ViewIds.panel_m001_element_3,
            ViewIds.panel_m001_element_4};

    /**
     * Builds the fragment and stores item, position and orientation flag through initArguments.
     */
    public static NewsPanelM001Fragment newInstance(GalleryItem item, int position,
            boolean changeOrientationAllow) {
        NewsPanelM001Fragment panel = new NewsPanelM001Fragment();
        initArguments(item, position, changeOrientationAllow, panel);
        return panel;
    }

    @Override
    protected int getLayoutId2() {
        return LayoutIds.panel_m001;
    }

    @Override
    protected int[] getElementIds() {
        return elementIds;
    }

    /**
     * Only panel_m001_element_1 gets the large box.
     */
    @Override
    public int getPlaceholderIndex(int elementId) {
        if (elementId == ViewIds.panel_m001_element_1) {
            return LayoutIds.content_box_news_large;
        }
        return LayoutIds.content_box_news_m001;
    }

    @Override
    protected boolean hasNavigation() {
        // Looks up the child in panel_m001_element_4, at index 3; a banner already placed there
        // makes this false.
        int[] idList = getElementIds();
        int lastId = getLayoutId();
        return getChildFragmentManager().findFragmentById(idList[lastId]) == null;
    }

    @Override
    protected boolean isFullScreenContent() {
        return false;
    }

    /**
     * Index of the last element id: 3 for four ids. Both hasNavigation and onFragmentCreated read this
     * slot.
     */
    @Override
    protected int getLayoutId() {
        return elementIds.length - 1;
    }

    @Override
    protected int getBackgroundColor2() {
        return Color.TRANSPARENT;
    }
}
