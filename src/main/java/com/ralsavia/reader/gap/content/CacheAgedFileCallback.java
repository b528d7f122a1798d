/*
 * Relays the outcome of an aged cache lookup to the JavaScript listener. On success it sends the
 * file's absolute path, with a trailing slash when the result is a directory. On error it sends
 * the exception's message, or null when no exception was given.
 */
package com.ralsavia.reader.gap.content;

import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class CacheAgedFileCallback extends ResultCallback {
    
    final GapCacheAgedFileAction owner;
    final JsonResultListener             callback;
    
    CacheAgedFileCallback(GapCacheAgedFileAction owner, JsonResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFileReady(String filename, File result) {
        String abspath = result.getAbsolutePath();
        // Example: a directory at /data/x is sent as "/data/x/", while a regular file's path is
        // passed unchanged.
        String fixedPath = (result.isDirectory() && !abspath.endsWith("/")) ? abspath + "/" : abspath;
        callback.onMessage(fixedPath);
    }
    
    @Override
    public void onFileError(String filename, Exception e) {
        String error = e != null ? e.getMessage() : null;
        callback.onFailure(error);
    }

}
