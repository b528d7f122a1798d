/*
 * Lets a caught API exception travel as a KeyProvider; CachedDataSource hands it to listeners when
 * a profile load fails.
 */
package com.ralsavia.paperlitsp.cache;

import com.ralsavia.auth.key.KeyProvider;

// Wraps an exception and exposes its message
class ErrorResult implements KeyProvider {

    final Exception error;

    final CachedDataSource owner;

    ErrorResult(CachedDataSource owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public String getToken() {
        return error.getMessage();
    }
}
