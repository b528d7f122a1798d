/*
 * Adapts an action's completion to its runner's iteration: when the action finishes, the iteration
 * callback proceeds, and with a null callback completion does nothing.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.util.IterationCallback;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

class ActionCompletion implements CompletionCallback {
	
	final ActionRunner runner;
	
	final IterationCallback callback;
	
	ActionCompletion(ActionRunner runner, IterationCallback callback) {
		this.runner = runner;
		this.callback = callback;
	}
	
	@Override
	public void onComplete() {
		if (callback != null) {
			callback.proceed();
		}
	}
}
