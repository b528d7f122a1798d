/*
 * Describes a two-design panel with navigation on: the first page holds one special box and the
 * second page four light boxes, and the split limit is derived from the total box count.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryItem;

public class M001Panel extends AbstractPanelFragment {

    public static M001Panel create(GalleryItem galletaItem, int sid, boolean vis) {
        M001Panel s = new M001Panel();
        initArguments(galletaItem, sid, vis, s);
        return s;
    }

    @Override
    protected int[] getLayoutIds() {
        // Two page designs; pages past the second reuse the second design.
        return new int[]{LayoutIds.panel_m001, LayoutIds.panel_m001_page_2};
    }

    @Override
    protected int[][] getElementIds() {
        // Page 1 has one container and page 2 four; element_1 appears on both because each page
        // has its own view tree.
        return new int[][]{
                {ViewIds.panel_m001_element_1},
                {
                 ViewIds.panel_m001_element_1,
                 ViewIds.panel_m001_element_2,
                 ViewIds.panel_m001_element_3,
                 ViewIds.panel_m001_element_4
                }};
    }

    @Override
    protected int[][] getBoxIds() {

        return new int[][]{
                {LayoutIds.content_box_m001},
                {LayoutIds.content_box_generic_light,
                 LayoutIds.content_box_generic_light,
                 LayoutIds.content_box_generic_light,
                 LayoutIds.content_box_generic_light
                }};
    }

    @Override
    protected boolean hasNavigation() {
        // Turns on the split in PanelPageSource, which decides the banner page and slot.
        return true;
    }

    @Override
    protected boolean isFullScreenContent() {
        return false;
    }

    @Override
    protected int getLayoutId() {

        // Total containers minus one, used as the split limit: 1 + 4 - 1 = 4. In computeSplit page
        // 0 adds 1, page 1 brings the total to 5 > 4, so page 1 is the break page with breakOffset
        // 4 - (5 - 4) = 3, the last of its four boxes.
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

}
