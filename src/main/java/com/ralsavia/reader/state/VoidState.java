/*
 * Initial state: only an "initialized" event has any effect. It installs InitializedState first
 * and then dispatches onCreate, so the context already holds the new state when the callback runs;
 * all other events, and execute, do nothing.
 */
package com.ralsavia.reader.state;

import com.ralsavia.reader.util.DismissListener;

public class VoidState implements LifecycleState {

	private final LifecycleContext context;

	public VoidState(LifecycleContext context) {
		this.context = context;
	}

	@Override
	public void handleEvent(String evt) {
		if (evt.equals("initialized")) {
			context.setState(new InitializedState(context));
			context.dispatchCallback("onCreate");
		}
	}

	@Override
	public String getName() {
		return "VOID";
	}

	@Override
	public void execute(DismissListener listener) {
	}

}
