/*
 * Passes the first JavaScript argument, with the calling context, to ReaderApplication.openUrl. It
 * answers with an empty message once that call returns, or with a failure when the argument cannot
 * be read.
 */
package com.ralsavia.reader.gap.content;

import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hands the first argument to the application together with the calling context
 * 
 */
public class GapClearStoredAction implements JsonActionHandler {

    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {
        try {
            ReaderApplication.openUrl(context, args.getString(0));
            // The empty message only signals that openUrl returned; it carries no result.
            callback.onMessage("");
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure("Json Exception");
        }
    }
    
}
