/*
 * Serves a JavaScript request to fetch a remote file into a local path through the page cache. The
 * first argument is the remote source and the second is the local destination. CacheFileCallback
 * answers the listener with the resulting absolute path or an error message.
 */
package com.ralsavia.reader.gap.content;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.cache.PageCache;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Download a file from the cache and return the new name to the JS code
 * 
 */
public class GapCacheFileAction implements JsonActionHandler {

    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {
        try {
            loadFile(args.getString(0), args.getString(1), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadFile(String remote, String local, JsonResultListener callback) {
        final String localPath = local;
        PageCache.getInstance().fetchAsync(remote, localPath, new CacheFileCallback(this, callback));
    }

}
