package com.ralsavia.api.client;

/**
 * Async user authentication callback
 */
public interface AuthCallback {
	
	/**
	 * Each authentication check calls exactly one of these.
	 */
	void onSuccess();
	
	void onFailure();
}
