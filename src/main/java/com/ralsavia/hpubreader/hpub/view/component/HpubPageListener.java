/*
 * Callbacks that the page WebView and its web client raise for taps, page jumps, external, mail
 * and highlight links, and app screens.
 */
package com.ralsavia.hpubreader.hpub.view.component;

public interface HpubPageListener {
    void onTap();

    void navigateToPageIndex(int requestedHpubIndex);

    void navigateToPageAnchor(int indexToLoad, String anchor);

    void openExternalUrl(String url);

    void openMailto(String requestUrl);

    void openHighlight(String requestUrl);

    void showSections();

    void showLibrary();

    void showLastView();
}
