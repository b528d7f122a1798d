/*
 * Receives the Issue produced by a finished operation.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.cache.Issue;

public interface ResultCallback {
	
	
	public void onResult(Issue result);

}
