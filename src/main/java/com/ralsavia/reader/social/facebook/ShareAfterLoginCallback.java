/*
 * Retries a share once a login started by FacebookSocialPlatform.share succeeds, carrying the
 * original context, link and listener; with the session now open, the repeated share shows the
 * feed dialog. A failed login causes no further call.
 */
package com.ralsavia.reader.social.facebook;

import android.content.Context;

import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.ShareListener;

import org.json.JSONObject;

class ShareAfterLoginCallback implements LoginCallback {
	final FacebookSocialPlatform platform;
	final Context context;
	final String link;
	final ShareListener listener;

	ShareAfterLoginCallback(final FacebookSocialPlatform platform, final Context context, String link, final ShareListener listener) {
		this.platform = platform;
		this.context = context;
		this.link = link;
		this.listener = listener;
	}

	public void onSuccess(JSONObject data) {
		platform.share(context, link, listener);
	}

	@Override
	public void onError(JSONObject data) {

	}
}
