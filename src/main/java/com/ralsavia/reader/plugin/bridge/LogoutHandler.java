/*
 * Bridge action that clears the current user, starts a subscription re-check and replies with an
 * empty message, ignoring its arguments; the caller must be an Activity whose application is an
 * AppContext.
 */
package com.ralsavia.reader.plugin.bridge;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.rcs.RcsBilling;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;

public class LogoutHandler implements JsonActionHandler {

    @Override
    public void handle(Context caller, JSONArray args, JsonResultListener result) {
        Activity viewer = (Activity) caller;
        AppContext app = (AppContext) viewer.getApplication();
        app.clearCurrentUser();
        RcsBilling.checkSubscriptionAsync(caller);
        result.onMessage("");
    }

}
