/*
 * Running state: pause and resume only dispatch their callbacks and keep this state. A stop
 * installs StoppingState before dispatching onStop, so the "stopped" reply is handled there.
 * execute dismisses at once.
 */
package com.ralsavia.reader.state;

import com.ralsavia.reader.util.DismissListener;

public class StartedState implements LifecycleState {

	private final LifecycleContext context;

	public StartedState(LifecycleContext context) {
		this.context = context;
	}

	@Override
	public void handleEvent(String evt) {
		if (evt.equals(LifecycleEvent.PAUSE.getValue())) {
			context.dispatchCallback("onPause");
		} else if (evt.equals(LifecycleEvent.RESUME.getValue())) {
			context.dispatchCallback("onResume");
		} else if (evt.equals(LifecycleEvent.STOP.getValue())) {
			context.setState(new StoppingState(context));
			context.dispatchCallback("onStop");
		}
	}

	@Override
	public String getName() {
		return "STARTED";
	}

	@Override
	public void execute(DismissListener listener) {
		listener.onDismiss();
	}
}
