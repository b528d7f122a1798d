/*
 * Gives ResultCallback empty progress, failure and start handlers, so those events are ignored.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.util.cache.ResultCallback;

/**
 * Empty implementation of {@link ResultCallback}
 */
public class EmptyRequestCallbacks extends ResultCallback {
    @Override
    public void onProgress(int progress, int max) {
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onStart(String url) {
    }
}
