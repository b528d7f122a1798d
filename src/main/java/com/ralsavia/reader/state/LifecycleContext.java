/*
 * The host the lifecycle states act on: it swaps the current state, dispatches named callbacks and
 * finishes.
 */
package com.ralsavia.reader.state;

public interface LifecycleContext {
	boolean isAutoStart();
	void setState(LifecycleState state);
	void dispatchCallback(String callback);
	void setPlaying(boolean flag);
	void setVisible(boolean flag);
	void logState(String message);
	void finish();
	void notifyStarted();
}
