/*
 * Implemented by overlays with named states; actions call setState to switch state over a duration
 * and applyFlags to step through states.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

public interface StateTarget {
	
	void setState(
		String selectedState,
		double duration,
		CompletionCallback finished
		);
	
	boolean applyFlagsWithTime(
			boolean autoplay,
			boolean isLoopActive,
			float position,
			CompletionCallback execute
			);

	boolean applyFlags(
		boolean reverse,
		boolean stopAtEnd,
		CompletionCallback execute);
}
