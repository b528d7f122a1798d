/*
 * Waits for the "stopped" confirmation, then settles in StoppedState and finishes. A start event
 * while stopping begins again from CreatedState.
 */
package com.ralsavia.reader.state;

import com.ralsavia.reader.util.DismissListener;

public class StoppingState implements LifecycleState {
	
	private final LifecycleContext context;
	
	public StoppingState(LifecycleContext context) {
		this.context = context;
	}

	@Override
	public String getName() {
		return "STOPPING";
	}

	@Override
	public void handleEvent(String evt) {
		// Any other event, including a repeated stop, is ignored while stopping.
		if (evt.equals("stopped")) {
			context.setState(new StoppedState(context));
			context.finish();
		} else if (evt.equals(LifecycleEvent.START.getValue())) {
			context.setState(new CreatedState(context));
			// With auto-start, the new CreatedState has already dispatched onStart.
			if (!context.isAutoStart()) {
				context.dispatchCallback("onStart");
			}
		}
	}

	@Override
	public void execute(DismissListener listener) {
		// do nothing
	}
}
