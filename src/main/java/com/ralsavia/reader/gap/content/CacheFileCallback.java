/*
 * Relays a cache fetch result to the listener. On success it sends the absolute path of the
 * fetched file; on error it sends the exception message, or null when none was given. Unlike
 * CacheAgedFileCallback, directories get no trailing slash.
 */
package com.ralsavia.reader.gap.content;

import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class CacheFileCallback extends ResultCallback {
    
    final GapCacheFileAction owner;
    final JsonResultListener         callback;
    
    CacheFileCallback(GapCacheFileAction owner, JsonResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFileReady(String filename, File result) {
        String abspath = result.getAbsolutePath();
        callback.onMessage(abspath);
    }
    
    @Override
    public void onFileError(String filename, Exception e) {
        String error = e != null ? e.getMessage() : null;
        callback.onFailure(error);
    }

}
