/*
 * Navigation calls that WebPageFragment forwards its page links, taps and menu actions to.
 */
package com.ralsavia.hpubreader.hpub.view.reader;

public interface PageNavigator {

    void goToPageWithAnchor(int index, String anchor);

    void goToPage(int index);

    void showNextPage();

    void showPreviousPage();

    void showContents();

    void showThumbnails();

}
