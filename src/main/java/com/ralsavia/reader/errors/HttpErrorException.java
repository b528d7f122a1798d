/*
 * Checked exception for a failed HTTP request that stores the requested url; its message is fixed
 * text.
 */
package com.ralsavia.reader.errors;

import java.io.IOException;

public class HttpErrorException extends IOException {
	String url;
	
	public HttpErrorException(String url) {
		super("Error 400 while retrieving content from url");
		
		// Kept on the exception only; the message never includes it.
		this.url = url;
	}

	
}
