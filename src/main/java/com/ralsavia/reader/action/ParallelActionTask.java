package com.ralsavia.reader.action;

import android.os.AsyncTask;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

/**
 * Runs one child of a parallel group in doInBackground, off the main thread, with no completion
 * callback.
 */
class ParallelActionTask extends AsyncTask<Void, Integer, Void> {
	
	final ActionGroup group;
	private final BaseAction action;
	
	ParallelActionTask(ActionGroup group, BaseAction action) {
		this.group = group;
		this.action = action;
	}
	
	@Override
	protected Void doInBackground(Void... args) {
		return runAction(args);
	}
	
	protected Void runAction(Void... args) {
		action.execute((CompletionCallback) null);
		
		return null;
	}

}
