/*
 * Repeats a single action's doAction according to its loopCount, moving to the next iteration only
 * when the action reports completion.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.util.IterationCallback;
import com.ralsavia.reader.util.IterativeTask;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

class ActionRunner extends IterativeTask<CompletionCallback, Void> {
	
	final BaseAction action;
	
	ActionRunner(BaseAction action, CompletionCallback callback, Void dummy) {
		
		super(callback, dummy);
		
		this.action = action;
	}
	
	@Override
	public boolean shouldRunIteration(int idx) {
		
		// -1 loops without end; a positive count runs indexes 0 to count-1, so loopCount 3 runs
		// idx 0, 1 and 2 and stops at 3; zero or other negative values run nothing.
		boolean should = (action.loopCount == -1) || (action.loopCount > 0 && idx < action.loopCount);
			
		if (should) {
			// The target's current action is set to this action before every iteration.
			OverlayData overlay = action.findTarget();
			if (overlay != null) {
				overlay.setCurrentAction(action);						
			}
		}
		
		return should;
	}
	
	@Override
	public void runIteration(
		int idx,
		IterationCallback callback) {
		
		ActionCompletion completion = new ActionCompletion(this, callback);
		
		action.doAction(completion);
	}

}
