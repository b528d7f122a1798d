/*
 * Runnable task loading a list slice by size and offset, with reset.
 */
package com.ralsavia.paperlitsp.interactor;

public interface PagedInteractor extends Interactor {
    void load(int pageSize, int pageNumber, PagedCallback callback);

    void reset();
}
