package com.ralsavia.reader.util.pdfcache;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.cache.ResultCallback;

/**
 * Page request that carries a result listener. Its size field holds the requested width.
 */
class RenderRequest extends PageRequest {
    private final ResultCallback listener;

    RenderRequest(String key, int priority, int width, ResultCallback listener, Issue issue, int pageNumber) {
        super(null, null, key, true, priority);
        this.listener = listener;
        this.size = width;
        this.setPageData(issue);
        this.setPageNumber(pageNumber);
    }

    public ResultCallback getListener() {
        return this.listener;
    }
}
