/*
 * Receives a sent request's outcome; failures arrive wrapped as a KeyProvider.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

public interface ActionCallback {
    void onSuccess();

    void onError(KeyProvider error);
}
