package com.ralsavia.reader.util;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

public abstract class IterativeTask<AllIterationsEndCallback, FinishResultType> {

    int iteration;
    private AllIterationsEndCallback callback;
    private FinishResultType result;
    
    // This counter is used by the Callback to signal when all the elements in this round of iterations
    // is finished
    int completedCount;

    public IterativeTask(AllIterationsEndCallback callback, FinishResultType result) {
        this.callback = callback;
        this.result = result;
        this.iteration = -1;
        this.completedCount = -1; // Should be start from -1 because is the first thing we do in onIterationDone
    }

    /**
     * Starts the next iteration, or notifies the callback when there are no more iterations
     */
    public void advance() {

        iteration++;

        if (shouldRunIteration(iteration)) {
            // run the iteration on a background thread
            new IterationRunner(this).execute(new Void[] {});
        } else {
            iteration = -1;
            if (callback != null) {
                if (callback instanceof Callback) {
                    Callback cb = (Callback) callback;
                    cb.onResult(this.result);
                } else if (callback instanceof CompletionCallback) {
                    ((CompletionCallback)callback).onComplete();
                }
            }
        }
    }
    
    public FinishResultType getResult(){
    	return result;
    }
    
    public final void onIterationDone(IterationCallback callback) {
    	
    	this.completedCount++;
    	runIteration(iteration, callback);
    }
    
    /**
     * Counter of how many elements are finished in the current round of iterations 
     */
    public int getCompletedCount() {
    	return completedCount;
    }

    /**
     * Runs the given iteration; the callback signals when it is done
     */
    public abstract void runIteration(int iteration, IterationCallback callback);

    /**
     * Checks whether the given iteration should run
     */
    public abstract boolean shouldRunIteration(int iteration);

}
