/*
 * Waits after onCreate: a "created" event moves to CreatedState, and a stop ends in StoppedState
 * and finishes; other events are ignored, and execute does nothing.
 */
package com.ralsavia.reader.state;

import com.ralsavia.reader.util.DismissListener;

public class InitializedState implements LifecycleState {

	private final LifecycleContext context;

	public InitializedState(LifecycleContext context) {
		this.context = context;
	}
	
	@Override
	public void handleEvent(String evt) {
		if (evt.equals("created")) {
			context.setState(new CreatedState(context));
		} else if (evt.equals(LifecycleEvent.STOP.getValue())) {
			context.setState(new StoppedState(context));
			context.finish();
		}		
	}

	@Override
	public String getName() {
		return "INITIALIZED";
	}

	@Override
	public void execute(DismissListener listener) {
		// empty implementation
	}

}
