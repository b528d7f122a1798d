package com.ralsavia.reader.state;

import com.ralsavia.reader.util.DismissListener;

/**
 * Terminal state. It ignores every event and never uses the context.
 */
public class StoppedState implements LifecycleState {

	public StoppedState(LifecycleContext context) {
		// nothing to do
	}

	@Override
	public void handleEvent(String evt) {
		// nothing to do
	}

	@Override
	public String getName() {
		return "STOPPED";
	}

	@Override
	public void execute(DismissListener listener) {
		// nothing to do
	}
}
