/*
 * Holder that pairs a page view with its annotation, both fixed at construction and read back
 * through getters.
 */
package com.ralsavia.reader.view;

import com.ralsavia.reader.cache.Annotation;

class ComponentPair {

    final PPReaderView readerView;
    private final PageView page;
    private final Annotation state;

    public ComponentPair(PPReaderView view, final PageView page, final Annotation state) {
        readerView = view;
        this.page = page;
        this.state = state;
    }

    public PageView getPage() {
        return page;
    }

    public Annotation getState() {
        return state;
    }
}
