/*
 * Turns the IOException or ApiException caught in ActionRequestInteractor.run into a KeyProvider,
 * using the exception message as the token.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class ActionErrorResult implements KeyProvider {
    final ActionRequestInteractor owner;
    final Exception error;

    ActionErrorResult(ActionRequestInteractor parent, Exception exception){
        owner = parent;
        error = exception;
    }

    @Override
    public String getToken() {
        return error.getMessage();
    }
}
