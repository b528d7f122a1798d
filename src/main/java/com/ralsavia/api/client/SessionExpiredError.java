package com.ralsavia.api.client;

import android.text.TextUtils;

import com.ralsavia.auth.key.KeyProvider;

/**
 * Session expired message, null when no auth token is set
 */
class SessionExpiredError implements KeyProvider {

	final RalsaviaApiClient client;

	SessionExpiredError( RalsaviaApiClient client ) {
		this.client = client;
	}

	@Override
	public String getToken() {
		// The token is read when getToken is called, not at construction, so a later session
		// change alters the result.
		return TextUtils.isEmpty( client.session.getAuthToken() )
				? null : "Session Expired";
	}
}
