/*
 * Serves a JavaScript request for a cached copy of a url, with an optional aging value. The first
 * argument is the url, translated by PPUtilities.replaceParameters before the cache lookup. The
 * second argument, if present, is parsed as an integer and handed to the cache with it.
 * CacheAgedFileCallback receives the cache's answer and replies to the listener.
 */
package com.ralsavia.reader.gap.content;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Assertions;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Download a file from the cache and return the new name to the JS code. An aging parameter can be
 * passed; it is handed to the cache together with the translated url.
 * 
 */
public class GapCacheAgedFileAction implements JsonActionHandler {

    @Override
    public void handle(final Context context, final JSONArray args, final JsonResultListener callback) {
        try {
            // Aging stays 0 when only the url is given.
            int aging = 0;

            if (args.length() > 1) {
                try {
                    aging = Integer.parseInt(args.getString(1));
                } catch (NumberFormatException e) {
                    Assertions.assertTrue(false, "Wrong aging parameter in configuration");
                    e.printStackTrace();
                    aging = Integer.MAX_VALUE;
                }
            }

            loadAgedFile(args.getString(0), aging, callback);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure("Wrong Parameters");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            callback.onFailure("Wrong Parameters");
        }
    }

    protected void loadAgedFile(String path, int age, JsonResultListener callback) {
        String urlTranslated = PPUtilities.replaceParameters(path);
        PageCache.getInstance().getCachedUrlAsync(urlTranslated, age, new CacheAgedFileCallback(this, callback));
    }

}
