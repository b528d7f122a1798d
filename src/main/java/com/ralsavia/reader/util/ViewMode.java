/*
 * Lists three view modes: HOME8, LEGACY and NATIVE.
 */
package com.ralsavia.reader.util;

public enum ViewMode {
	
	HOME8,
	LEGACY, 
	NATIVE

}
