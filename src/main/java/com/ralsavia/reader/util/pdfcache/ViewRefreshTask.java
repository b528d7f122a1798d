/*
 * Runnable that asks the request's PageView to invalidate itself if needed. Requests without a
 * view are ignored.
 */
package com.ralsavia.reader.util.pdfcache;

import com.ralsavia.reader.view.PageView;

class ViewRefreshTask implements Runnable {

    final PdfPageCache cache;

    final PageRequest request;

    ViewRefreshTask(PdfPageCache cache, PageRequest request) {
        this.cache = cache;
        this.request = request;
    }

    @Override
    public void run() {
        PageView pageView = request.getView();
        if (pageView != null) {
            pageView.invalidateIfNeeded();
        }
    }
}
