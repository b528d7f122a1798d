/*
 * Host callback, held by CallbackFragment, that receives requested page numbers.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

public interface PageSelectListener {
    void onPageRequested(int pageNumber);
}
