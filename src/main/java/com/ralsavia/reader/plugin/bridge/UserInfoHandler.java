/*
 * Bridge action that returns the current user profile as JSON, or an error object when no profile
 * is set.
 */
package com.ralsavia.reader.plugin.bridge;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.config.AppUser;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHandler implements JsonActionHandler {

    @Override
    public void handle(Context caller, JSONArray args, JsonResultListener result) {
        // The caller must be an Activity whose application is an AppContext, or these casts
        // throw.
        Activity viewer = (Activity) caller;
        AppContext app = (AppContext) viewer.getApplication();
        // The profile is itself a JSONObject, so it nests under "user" as an object, for example
        // {"result":"success","user":{...}}; with no profile the reply is
        // {"result":"error","error":"no user found"}.
        AppUser userInfo = app.getUserProfile();

        JSONObject jsonObj = new JSONObject();
        try {
            if (userInfo != null) {
                jsonObj.put("result", "success");
                jsonObj.put("user", userInfo);
            } else {
                jsonObj.put("result", "error");
                jsonObj.put("error", "no user found");
            }
            result.onObject(jsonObj);
        } catch (JSONException e) {
            result.onFailure(e.getMessage());
        }
    }
}
