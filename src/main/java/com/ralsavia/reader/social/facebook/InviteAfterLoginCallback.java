/*
 * Retries an invite after a login started by FacebookSocialPlatform.invite succeeds; once login
 * has opened the session, the repeated invite shows the requests dialog instead of logging in
 * again. A failed login triggers no further action.
 */
package com.ralsavia.reader.social.facebook;

import android.content.Context;

import com.ralsavia.reader.social.InviteCallback;
import com.ralsavia.reader.social.LoginCallback;

import org.json.JSONObject;

class InviteAfterLoginCallback implements LoginCallback {
	final FacebookSocialPlatform platform;
	final Context context;
	final InviteCallback inviteCallback;

	InviteAfterLoginCallback(final FacebookSocialPlatform platform, final Context context, final InviteCallback listener) {
		this.platform = platform;
		this.context = context;
		inviteCallback = listener;
	}

	public void onSuccess(JSONObject data) {
		platform.invite(context, inviteCallback);
	}

	@Override
	public void onError(JSONObject data) {

	}	
}
