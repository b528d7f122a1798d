/*
 * Horizontal fragment pager adapter whose pages and count come from a replaceable PanelSource.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralsavia.reader.view.StatefulFragmentPagerAdapter;

/**
 * Horizontal pager adapter that delegates its pages to a PanelSource.
 */
public class HorizontalPanelAdapter extends StatefulFragmentPagerAdapter implements PanelSource{
    /**
     * Pages are built by this source on each getItem call; replacing it changes both pages and
     * count.
     */
    private PanelSource delegate;

    public HorizontalPanelAdapter(FragmentManager fm, PanelPageSource panelSource) {
        super(fm);
        this.delegate = panelSource;
    }

    @Override
    public Fragment getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public void setSource(PanelSource panelSource) {
        this.delegate = panelSource;
    }
}
