/*
 * Checked exception for a configuration lookup whose key is absent.
 */
package com.ralsavia.reader.errors;

public class KeyNotFoundException extends Exception {
	private String key;
	
	public KeyNotFoundException(String key) {
		super();
		this.key = key;
	}

	/**
	 * Built on demand from the stored key, so a null key prints as "null".
	 */
	@Override 
	public String getMessage() {
		return "The key " + key + " was not found in current configuration";
	}

}
