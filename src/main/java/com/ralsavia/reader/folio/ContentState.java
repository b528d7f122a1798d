/*
 * Activity and visibility states for content and for the scrubber.
 */
package com.ralsavia.reader.folio;

public enum ContentState {
	
	None,
	ContentActive,
	ContentVisible,
	ContentInvisible,
	ScrubberVisible,
	ScrubberInvisible

}
