package com.ralsavia.reader.util.pdfcache;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.cache.ResultCallback;

/**
 * Full-page request that carries a result listener, for a bitmap of the requested width and height.
 */
class RenderRequest extends PageRequest {
    private final ResultCallback listener;

    RenderRequest(String key, int width, int height, ResultCallback listener, Issue issue, int pageNumber) {
        super(null, null, key, true, height);
        this.listener = listener;
        this.width = width;
        this.setPageData(issue);
        this.setPageNumber(pageNumber);
    }

    public ResultCallback getListener() {
        return this.listener;
    }
}
