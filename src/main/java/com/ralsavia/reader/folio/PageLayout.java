package com.ralsavia.reader.folio;

/**
 * Possible values for the aspect ratio of the resources to display in a content
 *  
 */
public enum PageLayout {
	
	/**
	 * ISOMORPHIC is the only value defined, so every layout takes it.
	 */
	ISOMORPHIC;
}
