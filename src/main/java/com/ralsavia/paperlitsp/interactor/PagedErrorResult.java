/*
 * Wraps the IOException or ApiException from PagedLoadInteractor.run as a KeyProvider; getToken
 * returns the exception message, which can be null.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class PagedErrorResult implements KeyProvider {

    final Exception error;
    final PagedLoadInteractor owner;

    PagedErrorResult(PagedLoadInteractor parent, Exception exception) {
        owner = parent;
        error = exception;
    }

    @Override
    public String getToken() {
        return error.getMessage();
    }
}
