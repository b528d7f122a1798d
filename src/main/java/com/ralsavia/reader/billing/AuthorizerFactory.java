/*
 * Singleton factory whose get() builds a new AuthorizationChecker on every call.
 */
package com.ralsavia.reader.billing;

import dagger.internal.Factory;

public enum AuthorizerFactory implements Factory<AuthorizationChecker> {
	INSTANCE;

	@Override
	public AuthorizationChecker get() {
	    return new AuthorizationChecker();
	}
	
	public static Factory<AuthorizationChecker> create() {
		return INSTANCE;
	}
	
}
