/*
 * Adapts the IOException from FileReadInteractor.run to the KeyProvider that the view's onError
 * takes; the token is the exception message.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

import java.io.IOException;

class IoErrorResult implements KeyProvider {

    final IOException error;
    final FileReadInteractor owner;

    IoErrorResult(FileReadInteractor parent, IOException exception) {
        owner = parent;
        error = exception;
    }

    @Override
    public String getToken() {
        return error.getMessage();
    }
}
