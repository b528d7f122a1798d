package com.ralsavia.api.client;

import com.ralsavia.auth.key.KeyProvider;

/**
 * Async API session callback
 */
public interface SessionCallback {

	void onValid();

	/**
	 * Receives an explanation provider such as SessionExpiredError or InvalidCredentialsError.
	 */
	void onInvalid( KeyProvider authToken );
}
