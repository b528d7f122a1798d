/*
 * Host callbacks for choosing a page and for opening the page history.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

public interface PageHistoryListener {
    void onPageSelected(int pageNumber, String title);
    void onHistoryRequested();
}
