package com.ralsavia.api.client;

import java.io.IOException;

/**
 * Provides the HTTP Request body for API principals/credentials
 */
public interface RequestBodyProvider {

	/**
	 * Called again on each session renewal, not just once.
	 */
	String getRequestBody() throws IOException;
}
