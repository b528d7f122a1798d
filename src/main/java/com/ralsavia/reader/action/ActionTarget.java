/*
 * Playback operations an overlay can offer to actions: position, start, play forward or reversed,
 * set an attribute, pause and stop, each reporting through a completion callback.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

public interface ActionTarget {

	void setPosition(
		float duration,
		CompletionCallback callback
		);
	
	void start(
		CompletionCallback callback
		);

	void play(
		CompletionCallback callback,
		boolean isReverse
		);

	boolean setAttribute(
		String attr,
		String value,
		CompletionCallback callback
		);

	void pause(
		CompletionCallback callback
		);

	void stop(
		CompletionCallback finished
		);
}
