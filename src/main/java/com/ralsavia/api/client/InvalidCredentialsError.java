/*
 * KeyProvider handed to onInvalid after a failed login; getToken returns the fixed text "Invalid
 * Credentials".
 */
package com.ralsavia.api.client;

import com.ralsavia.auth.key.KeyProvider;

/**
 * Invalid credentials message
 */
class InvalidCredentialsError implements KeyProvider {

	final RalsaviaApiClient client;

	InvalidCredentialsError(RalsaviaApiClient client) {
		this.client = client;
	}

	@Override
	public String getToken() {
		return "Invalid Credentials";
	}
}
