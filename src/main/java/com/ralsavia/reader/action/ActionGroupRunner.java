/*
 * Runs a group's actions one after another, each through its own execute so that child's loop
 * count applies. Iteration stops at the end of the list or at the first null entry, and each
 * child's completion advances to the next index.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.util.IterationCallback;
import com.ralsavia.reader.util.IterativeTask;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

class ActionGroupRunner extends IterativeTask<CompletionCallback, Void> {
	
	final ActionGroup group;
	
	ActionGroupRunner(
		ActionGroup group,
		CompletionCallback callback,
		Void dummy) {
		
		super(callback, dummy);
		
		this.group = group;
	}
	
	@Override
	public boolean shouldRunIteration(int idx) {
		return (
			group.actions.size() > idx &&
			group.actions.get(idx) != null);
	}
	
	@Override
	public void runIteration(int idx, IterationCallback callback) {
		ActionGroupCompletion completion = new ActionGroupCompletion(this, callback);
		BaseAction action = group.actions.get(idx);
		action.execute(completion);
	}

}
