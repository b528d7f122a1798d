/*
 * Bridge action that stores the user profile passed in as JSON, then starts a subscription
 * re-check.
 */
package com.ralsavia.reader.plugin.bridge;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.rcs.RcsBilling;
import com.ralsavia.reader.config.AppUser;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;

public class LoginHandler implements JsonActionHandler
{

	@Override
	public void handle(Context caller, JSONArray args, JsonResultListener result) {

        Activity viewer = (Activity) caller;
        AppContext app = (AppContext) viewer.getApplication();
        try
        {
            // Only the first argument is read. Missing or malformed JSON reaches the catch before
            // the profile is replaced, and the caller gets "error"; the casts above sit outside
            // the try, so a wrong caller type throws.
            String userJson = args.getString(0);
            app.setUserProfile(new AppUser(userJson));
            RcsBilling.checkSubscriptionAsync(caller);
            result.onMessage("");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result.onFailure("error");
        }
		
	}

}
