/*
 * Completes a profile request. A returned GraphUser becomes the success JSON from buildUserInfo,
 * with a large profile picture URL built from the user id; it is optionally recorded as a social
 * analytics event and then passed to the login callback. A null user yields an error object
 * instead.
 */
package com.ralsavia.reader.social.facebook;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.social.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements GraphUserCallback {
	final FacebookSocialPlatform platform;
	final boolean storeUser;
	final LoginCallback loginCallback;

	UserInfoCallback(final FacebookSocialPlatform platform, final boolean store, final LoginCallback loginCallback) {
		this.platform = platform;
		storeUser = store;
		this.loginCallback = loginCallback;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		if (user != null) {
			// Success
			String id = user.getId();
			JSONObject oJsonUserInfo = platform.buildUserInfo(user,
					String.format("http://graph.facebook.com/%s/picture?type=large",
							id));
			// Only set when the request follows a fresh login, so a plain fetchUserInfo call is
			// not tracked.
			if (storeUser) {
				AnalyticsManager.getInstance().trackSocialEvent("facebook",
						id, oJsonUserInfo.toString());
			}
			loginCallback.onSuccess(oJsonUserInfo);

		} else {
			// user not found, notify the error
			JSONObject oJsonError = new JSONObject();
			try {
				oJsonError.put("result", "error");
				oJsonError.put("error", "user not found");
			} catch (JSONException e) {
			}
			loginCallback.onError(oJsonError);
		}
	}
}
