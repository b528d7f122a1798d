/*
 * Serves a JavaScript request for a cached page image. Five arguments are read in order:
 * publication, issue, page, screen width and resource id. The last three arrive as strings and are
 * parsed to integers. The page cache delivers its result through CachedPageUrlCallback, which
 * answers with the file name.
 */
package com.ralsavia.reader.gap.content;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Assertions;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Download a page and return its url
 * 
 */
public class GapCachedPageUrlAction implements JsonActionHandler {

    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {

        try {
            // All five arguments are read before the fetch starts, so one missing argument or a
            // non-numeric integer fails the whole request. Example: a page value of "3a" ends in
            // the "Wrong parameters" failure plus a debug assertion, and nothing is fetched.
            loadCachedPageUrl(args.getString(0), args.getString(1), Integer.parseInt(args.getString(2)),
                    Integer.parseInt(args.getString(3)), Integer.parseInt(args.getString(4)),
                    callback);
        } catch (JSONException e) {
            callback.onFailure("Json Error");
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            callback.onFailure("Wrong parameters");
            Assertions.assertTrue(false, "Wrong int parameters requesting a cached page url");
        }
    }

    private void loadCachedPageUrl(String publication, String issue, int page, int screenWidth, int resId,
            JsonResultListener callback) {
        
        CachedPageUrlCallback rc = new CachedPageUrlCallback(this, callback);
        PageCache.getInstance().fetchImage(publication, issue, page, screenWidth, resId, rc);
    
    }

}
