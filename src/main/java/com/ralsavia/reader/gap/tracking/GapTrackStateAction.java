/*
 * Records user attributes from JavaScript through the analytics manager's trackUserAttributes. The
 * first argument, cast to String, names the attribute set. The second is turned into text and
 * parsed by EventParams into a map. The listener gets an empty message on success, or the JSON
 * error message.
 */
package com.ralsavia.reader.gap.tracking;

import android.content.Context;
import android.util.Log;

import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.EventParams;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Tracks user specific settings
 * 
 */
public class GapTrackStateAction implements JsonActionHandler {

    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {
        try {
            EventParams eventParams = new EventParams(args.get(1).toString());
            AnalyticsManager.getInstance().trackUserAttributes((String)args.get(0),
                    eventParams.toMap());
            callback.onMessage("");
        } catch (JSONException e) {
            Log.w("ReaderApp", "PPGapTrackState.execute - unable to track", e);
            callback.onFailure(e.getMessage());
        }
    }

}
