/*
 * Relays a page image fetch to the listener. On success it sends the filename string reported by
 * the cache; on error it sends the exception message, or null.
 */
package com.ralsavia.reader.gap.content;

import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class CachedPageUrlCallback extends ResultCallback {
    
    final GapCachedPageUrlAction     owner;
    final JsonResultListener callback;
    
    CachedPageUrlCallback(GapCachedPageUrlAction owner, JsonResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFileReady(String filename, File result) {
        // The File argument is ignored; only the name passed back by the cache reaches the
        // listener.
        callback.onMessage(filename);
    }
    
    @Override
    public void onFileError(String filename, Exception e) {
        String error = e != null ? e.getMessage() : null;
        callback.onFailure(error);
    }

}
