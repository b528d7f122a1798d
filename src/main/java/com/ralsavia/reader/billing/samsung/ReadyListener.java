/*
 * Declares a single no-argument callback that signals something is ready.
 */
package com.ralsavia.reader.billing.samsung;

public interface ReadyListener {

	/**
	 * Carries no result code, unlike the bind callback, so it reports only the event.
	 */
	void onReady();
}
