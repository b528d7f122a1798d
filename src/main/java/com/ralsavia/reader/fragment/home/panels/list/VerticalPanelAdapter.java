/*
 * Vertical fragment pager adapter whose pages and count come from a replaceable PanelSource.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralsavia.reader.view.verticalviewpager.VerticalFragmentPagerBase;

public class VerticalPanelAdapter extends VerticalFragmentPagerBase implements PanelSource {


    /**
     * Pages and count are read from this source on every call.
     */
    private PanelSource delegate;

    public VerticalPanelAdapter(FragmentManager fm, PanelPageSource panelSource) {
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
