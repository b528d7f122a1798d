/*
 * Lets a sequential group move on: when the current child action completes, the iteration callback
 * proceeds to the next child, and a null callback is ignored.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.util.IterationCallback;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

class ActionGroupCompletion implements CompletionCallback {
	
	final ActionGroupRunner runner;
	
	final IterationCallback callback;
	
	ActionGroupCompletion(ActionGroupRunner runner, IterationCallback callback) {
		this.runner = runner;
		this.callback = callback;
	}
	
	@Override
	public void onComplete() {
		if (callback != null)
			callback.proceed();
	}
}
