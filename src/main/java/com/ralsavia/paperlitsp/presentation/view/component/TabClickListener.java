/*
 * Turns a tab tap into a page change by finding the tapped view's index among the tab strip's
 * children.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.view.View;

/**
 * Shows the page of the tapped tab.
 */
class TabClickListener implements View.OnClickListener {

    final SlidingTabLayout layout;

    TabClickListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Tab index and page index are the same, and a view not found in the strip changes
        // nothing.
        for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
            if (v == layout.tabStrip.getChildAt(i)) {
                layout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
