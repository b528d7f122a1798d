/*
 * Fetches one URL through the page cache on a worker thread and hands the outcome to the callbacks
 * registered for that URL. run asks the cache for the file and records an IO or null-pointer
 * failure. It then takes the URL's callback list out of the cache's shared map and posts a
 * CallbackDispatcher through the main thread executor, so the callbacks run there.
 */
package com.ralsavia.reader.util.cache;

import android.util.Log;

import com.ralsavia.reader.threading.MainThreadExecutor;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

class CacheFetchTask implements Runnable {

    final PageCache cache;
    final String url;
    private final int maxAge;

    public CacheFetchTask(PageCache cache, String url, int maxAge) {
        this.cache = cache;
        this.url = url;
        this.maxAge = maxAge;
    }

    @Override
    public void run() {
        Exception error = null;
        File file = null;
        try {
            // A failure leaves file null and error set, which the dispatcher reports as an error.
            file = cache.getCachedFile(url, maxAge, true, false);
        }
        catch (IOException ex) {
            Log.e("Ralsavia", "PPCache.getCachedUrlAsync - error while loading " + url, ex);
            error = ex;
        }
        catch (NullPointerException ex) {
            Log.e("Ralsavia", "PPCache.getCachedUrlAsync - error while loading " + url, ex);
            error = ex;
        }
        // take the callbacks waiting for this url out of the map
        if (cache.callbacksByUrl != null && cache.callbacksByUrl.size() > 0) {
            List<ResultCallback> callbacks = null;
            synchronized (this) {
                Logger.debug("Removing callback list for url [" + this.url + "] - number of urls waiting for callback: " + cache.callbacksByUrl.size());
                callbacks = cache.callbacksByUrl.remove(this.url);
            }
            // deliver the result to the callbacks through the main thread executor
            MainThreadExecutor.getInstance().post(new CallbackDispatcher(this, callbacks, error, file));
        }
    }

}
