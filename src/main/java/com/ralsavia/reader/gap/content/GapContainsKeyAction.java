/*
 * Answers a JavaScript query on whether a key is in the key value store given at construction. The
 * key is the first argument. The reply is the boolean as text, "true" or "false", sent through
 * onMessage. A missing argument yields an "Invalid Arguments" failure.
 */
package com.ralsavia.reader.gap.content;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.gap.KeyValueStore;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Check if a key is contained in the store
 * 
 */
public class GapContainsKeyAction implements JsonActionHandler {

    private final KeyValueStore store;
    
    public GapContainsKeyAction(KeyValueStore store) {
        this.store = store;
    }
    
    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {
        try {
            replyContainsKey(args.getString(0), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure("Invalid Arguments");
        }
    }
    
    private void replyContainsKey(String key, JsonResultListener callback) {
        callback.onMessage(String.valueOf(store.containsKey(key)));
    }

}
