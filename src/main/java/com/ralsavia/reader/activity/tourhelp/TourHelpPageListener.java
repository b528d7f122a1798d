/*
 * Updates TourHelpActivity's title, button text and background, and the selected bullet, whenever
 * the pager selects a page.
 */
package com.ralsavia.reader.activity.tourhelp;

import android.support.v4.view.ViewPager;

/** Gestisce i testi nella parte superiore e i bottoni */
class TourHelpPageListener implements ViewPager.OnPageChangeListener {

    final TourHelpActivity activity;

    TourHelpPageListener(TourHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int pixelOffset) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {

        // Positions past the titles array get a single-space title rather than an index error.
        if (position < TourHelpActivity.pageTitles.length)
            activity.topText.setText(TourHelpActivity.pageTitles[position]);
        else
            activity.topText.setText(" ");

        // The last page is pageCount - 1. With 3 pages, positions 0 and 1 show the skip text, and
        // position 2 shows the closing text with the last-button background.
        if (position < (activity.pageCount - 1)) {
            activity.skipButton.setText("SALTA INTRODUZIONE");
            activity.skipButton.setBackgroundDrawable(activity.buttonBackground);
        } else {
            activity.skipButton.setText("E' TUTTO, BUONA LETTURA!");
            activity.skipButton.setBackgroundDrawable(activity.lastButtonBackground);
        }

        activity.indicator.selectBullet(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // do nothing
    }

}
