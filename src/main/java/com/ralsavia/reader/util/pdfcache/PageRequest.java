/*
 * Requests are identified by their path: two requests are equal when their paths are equal.
 * AddRequestTask relies on this when it drops a queued duplicate. RemoveLargeRequestsTask parses
 * path together with pageNumber to find queued requests for the same page.
 */
package com.ralsavia.reader.util.pdfcache;

import android.graphics.PointF;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.cache.IssuePage;
import com.ralsavia.reader.view.PageView;

/**
 * One page render or load request: a full page at a height, or a region of a page.
 */
class PageRequest {

    protected final String path;
    private final IssuePage page;
    private final PageView view;

    protected final boolean fullPage;
    protected final int height;

    /**
     * These stay null and 0 when the request is built without an IssuePage.
     */
    protected Issue pageData;
    protected int pageNumber;

    private PointF point;
    protected int width;

    PageRequest(IssuePage page, PageView view, String path, boolean fullPage, int height) {
        this.page = page;
        this.view = view;
        this.path = path;
        this.fullPage = fullPage;
        this.height = height;

        // Issue and page index are copied from the IssuePage when one is given.
        if (this.page != null) {
            setPageData(this.page.getIssue());
            setPageNumber(this.page.getIndex());
        }
    }

    /**
     * The five-argument constructor leaves width at 0 and point null.
     */
    PageRequest(IssuePage page, PageView view, String path, boolean fullPage, int width, int height, PointF point) {
        // Chains to the five-argument constructor, so page data is filled in before point and
        // width are set.
        this(page, view, path, fullPage, height);
        this.point = point;
        this.width = width;
    }

    protected void setPageData(Issue pageData) {
        this.pageData = pageData;
    }

    protected void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public boolean equals(Object o) {
        // Only path is compared; view, size and point are ignored. The argument must be a
        // PageRequest.
        PageRequest other = (PageRequest) o;
        return other.path.equals(this.path);
    }

    public PageView getView() {
        return view;
    }

    public PointF getPoint() {
        return point;
    }
}
