/*
 * Relays the pager's three page callbacks to the layout's tab strip and scroll position, then to
 * the layout's own pageChangeListener when one is set. The state from onPageScrollStateChanged is
 * kept so that onPageSelected repositions the strip only when no scroll is under way.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the tab strip in step with the pager: the indicator follows the scrolling, the selected
 * tab is scrolled into view and recoloured, and the layout's own page listener is told too.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final SlidingTabLayout layout;
    private int scrollState;

    TabPageChangeListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = layout.tabStrip.getChildCount();
        // An empty strip or a position with no matching tab is ignored, so getChildAt is never
        // asked for a missing child.
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }
        layout.tabStrip.onViewPagerPageChanged(position, positionOffset);
        View selectedTitle = layout.tabStrip.getChildAt(position);
        // The strip scrolls in proportion to the swipe: at offset 0.5 on a 200-pixel tab it is
        // shifted by 100 pixels.
        int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
        layout.scrollToTab(position, extraOffset);
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a scroll, onPageScrolled already moves the indicator, so only an idle selection
        // jumps straight to the page at offset zero; scrollState starts at 0, the idle value.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            layout.tabStrip.onViewPagerPageChanged(position, 0f);
            layout.scrollToTab(position, 0);
        }
        layout.updateTabColors();
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
