/*
 * Checked exception whose extra error code the client compares against the ApiResponse error
 * constants.
 */
package com.ralsavia.api.client;

/**
 * API-level exception
 */
public class ApiException extends Exception {

	private final String errorCode;

	public ApiException( String message, String errorCode ) {
		super( message );
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
