/*
 * Pairs a cache key with the ResultCallback to notify. Two requests are equal when their keys are
 * equal.
 */
package com.ralsavia.reader.util.pdfcache;

import com.ralsavia.reader.util.cache.ResultCallback;

class CacheRequest {

    private final String key;
    private final ResultCallback listener;

    CacheRequest(String key, ResultCallback listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        // The cast has no type check, so callers must compare only with CacheRequest instances.
        CacheRequest other = (CacheRequest) o;
        return other.key.equals(this.key);
    }

    public String getKey() {
        return key;
    }

    public ResultCallback getListener() {
        return listener;
    }

    /**
     * Completion is reported through the listener's onStart, with this request's key.
     */
    public void notifyCompleted() {
        listener.onStart(this.key);
    }
}
