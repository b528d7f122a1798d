/*
 * Lets a caller install the ActionEvent that handles touches.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.advertising.cache.ActionEvent;

public interface SelectionCallback {
	
	public void setTouchListener(ActionEvent listener);
}
