/*
 * State after creation: a start event dispatches onStart, a "started" confirmation moves to
 * StartedState and notifies the context, and a stop ends in StoppedState and finishes.
 */
package com.ralsavia.reader.state;

import com.ralsavia.reader.util.DismissListener;

public class CreatedState implements LifecycleState {

	private final LifecycleContext context;

	public CreatedState(LifecycleContext context) {
		this.context = context;
		// With auto-start, onStart is dispatched from the constructor, before the caller's
		// setState installs this state.
		if (context.isAutoStart()) {
			handleEvent(LifecycleEvent.START.getValue());
		}
	}
	
	@Override
	public void handleEvent(String evt) {
		if (evt.equals("started")) {
			context.setState(new StartedState(context));
			context.notifyStarted();
		} else {
			if (evt.equals(LifecycleEvent.START.getValue())) {
				context.dispatchCallback("onStart");
			} else if (evt.equals(LifecycleEvent.STOP.getValue())) {
				context.setState(new StoppedState(context));
				context.finish();
			}
		}
	}

	@Override
	public String getName() {
		return "CREATED";
	}

	@Override
	public void execute(DismissListener listener) {
		listener.onDismiss();
	}
}
