package com.ralsavia.hpubreader.hpub.view.reader;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected does any work, forwarding the position to loadPage. The other callbacks are left empty.
 */
class PagerPageListener implements ViewPager.OnPageChangeListener {

    final HpubPagerFragment fragment;

    PagerPageListener(HpubPagerFragment hpubPagerFragment) {
        this.fragment = hpubPagerFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.loadPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
