/*
 * Runs HtmlCache.doUpdate on the thread updateAsync starts; doUpdate posts the success or error
 * task back to the main thread.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.util.cache.ResultCallback;

final class HtmlCacheUpdateTask implements Runnable {
    final String url;
    final ResultCallback callback;
    HtmlCacheUpdateTask(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HtmlCache.doUpdate(url, callback);
    }
}
