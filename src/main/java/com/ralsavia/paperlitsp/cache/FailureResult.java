/*
 * Has the same shape as ErrorResult; reportError in CachedDataSource uses it for issue and
 * subscription failures.
 */
package com.ralsavia.paperlitsp.cache;

import com.ralsavia.auth.key.KeyProvider;

class FailureResult implements KeyProvider {

    final CachedDataSource owner;

    final Exception error;

    FailureResult(CachedDataSource owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public String getToken() {
        return error.getMessage();
    }
}
