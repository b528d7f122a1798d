/*
 * Wraps the IOException or ApiException caught by ListLoadInteractor.run as a KeyProvider, taking
 * the exception's message as the token.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class ListErrorResult implements KeyProvider {

    final Exception error;
    final ListLoadInteractor owner;

    ListErrorResult(ListLoadInteractor parent, Exception exception) {
        owner = parent;
        error = exception;
    }

    @Override
    public String getToken() {
        return error.getMessage();
    }
}
