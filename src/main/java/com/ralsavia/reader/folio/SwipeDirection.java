package com.ralsavia.reader.folio;

/**
 * Possible values for the swipe mode.
 */
public enum SwipeDirection {

	/** the swipe movement is horizontal */
	HORIZONTALSWIPE,
	/** the swipe movement is vertical */
	VERTICALSWIPE;

}
