/*
 * Builds the session-token body {"email":…, "password":…} from the given pair, quoting each value
 * with JSONObject.quote so that embedded quotes and backslashes stay valid JSON.
 */
package com.ralsavia.api.client;

import org.json.JSONObject;

/**
 * Provides the given credentials for user session login
 */
class CredentialsBodyProvider implements RequestBodyProvider {

	final RalsaviaApiClient client;
	final String email;
	final String password;

	CredentialsBodyProvider( RalsaviaApiClient client, String email, String password ) {
		this.client = client;
		this.email = email;
		this.password = password;
	}

	@Override
	public String getRequestBody() {
		return "{\"email\":" + JSONObject.quote( email ) + ", \"password\":" + JSONObject.quote( password ) + "}";
	}
}
