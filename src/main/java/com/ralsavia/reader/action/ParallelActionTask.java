package com.ralsavia.reader.action;

import android.os.AsyncTask;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

/**
 * Runs one child of a parallel group in doInBackground, off the main thread; finished is told when
 * the child completes.
 */
class ParallelActionTask extends AsyncTask<Void, Integer, Void> {
	
	final ActionGroup group;
	private final BaseAction action;
	private final CompletionCallback finished;
	
	ParallelActionTask(ActionGroup group, BaseAction action, CompletionCallback finished) {
		this.group = group;
		this.action = action;
		this.finished = finished;
	}
	
	@Override
	protected Void doInBackground(Void... args) {
		return runAction(args);
	}
	
	protected Void runAction(Void... args) {
		action.execute(finished);
		
		return null;
	}

}
