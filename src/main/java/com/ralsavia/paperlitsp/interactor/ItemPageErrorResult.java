/*
 * Wraps the IOException or ApiException from ItemPageInteractorImpl.run as a KeyProvider whose
 * token is the exception's message, which may be null.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class ItemPageErrorResult implements KeyProvider {

    final Exception error;
    final ItemPageInteractorImpl owner;

    ItemPageErrorResult(ItemPageInteractorImpl parent, Exception exception) {
        owner = parent;
        error = exception;
    }

    @Override
    public String getToken() {
        return error.getMessage();
    }
}
