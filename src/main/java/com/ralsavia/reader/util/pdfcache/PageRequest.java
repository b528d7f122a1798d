package com.ralsavia.reader.util.pdfcache;

import android.graphics.PointF;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.cache.IssuePage;
import com.ralsavia.reader.view.PageView;

/**
 * One page render or load request; queue order depends on urgent and priority.
 */
class PageRequest {

    protected final String path;
    private final IssuePage page;
    private final PageView view;

    protected final boolean urgent;
    protected final int priority;

    protected Issue pageData;
    protected int pageNumber;

    private PointF point;
    protected int zoom;

    PageRequest(IssuePage page, PageView view, String path, boolean urgent, int priority) {
        this.page = page;
        this.view = view;
        this.path = path;
        this.urgent = urgent;
        this.priority = priority;

        // Without a page, pageData stays null and pageNumber stays 0.
        if (this.page != null) {
            setPageData(this.page.getIssue());
            setPageNumber(this.page.getIndex());
        }
    }

    /**
     * The five-argument constructor leaves zoom at 0 and point null.
     */
    PageRequest(IssuePage page, PageView view, String path, boolean urgent, int priority, int zoom, PointF point) {
        this(page, view, path, urgent, priority);
        this.point = point;
        this.zoom = zoom;
    }

    protected void setPageData(Issue pageData) {
        this.pageData = pageData;
    }

    protected void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public boolean equals(Object o) {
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
