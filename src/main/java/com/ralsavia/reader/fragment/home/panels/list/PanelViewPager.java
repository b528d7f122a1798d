/*
 * Pager view contract used by AbstractPanelFragment to attach an adapter and a page-change
 * listener to either pager orientation.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public interface PanelViewPager {

    void setAdapter(PagerAdapter panelAdapter);

    void setOnChangePageListener(ViewPager.OnPageChangeListener onPageChangeListener);
}
