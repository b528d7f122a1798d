/*
 * Reports a failed home update to the callback on the main thread, passing a null exception rather
 * than the cause.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.util.cache.ResultCallback;

final class UpdateErrorTask implements Runnable {

    final ResultCallback callback;

    UpdateErrorTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure((Exception) null);
    }
}
